/*
 * A server task callback that ignores both success and failure, for callers that start the task
 * without needing its outcome.
 */
package unnamed;

import com.bradador.ksjk.utils.GetServerTask;

import org.json.JSONObject;

public final class EmptyServerTaskHandler implements GetServerTask.GetServerTaskHandler {
	@Override
	public final void taskSuccessful(JSONObject result) {
	}

	@Override
	public final void taskFailed() {
	}
}
