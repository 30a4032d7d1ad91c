/*
 * Asks the store server's getnewversion endpoint for the latest app version and returns whatever
 * JSON.getJSONObject yields.
 */
package unnamed;

import com.bradador.ksjk.ui.HomeActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class VersionFetchCallable implements Callable<Object> {

	final HomeActivity activity;
	
	
	public VersionFetchCallable(HomeActivity activity) {
		this.activity   = activity;
	}

	@Override
	public final Object call() {
		return JSON.getJSONObject(AppConfig.storeServersUrl + "/app/getnewversion", "", 5);

	}
}
