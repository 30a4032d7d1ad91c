/*
 * Server-task callback that does nothing on either success or failure and discards any returned
 * JSON.
 */
package unnamed;

import com.bradador.ksjk.utils.GetServerTask;

import org.json.JSONObject;

public final class GetServerTaskHandlerImpl
  implements GetServerTask.GetServerTaskHandler
{
  @Override
  public final void taskFailed()
  {
  }

  @Override
  public final void taskSuccessful(JSONObject result)
  {
  }
}
