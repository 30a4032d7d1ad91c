/*
 * Fetches getHomepageServices from the consult server with a fixed serviceCode query parameter and
 * returns the resulting JSONObject unchanged to whoever runs the Callable.
 */
package unnamed;

import com.bradador.ksjk.ui.MyMainDoctor;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class HomepageServicesRequest implements Callable<Object> {

	final MyMainDoctor doctor;

	public HomepageServicesRequest(MyMainDoctor myMainDoctor) {
		doctor = myMainDoctor;
	}

	@Override
	public final Object call() {
		
		final JSONObject obj = JSON
			.getJSONObject(
				AppConfig.consultServerUrl + "/Consult/getHomepageServices",
				"?serviceCode=KSWZ001", 5);
		
		return obj;
	}
}
