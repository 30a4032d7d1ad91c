/*
 * Sets the departments-loading flag on MyMainDoctor, then fetches GetDeptCatas from the consult
 * server with an empty query and returns the resulting JSONObject.
 */
package unnamed;

import com.bradador.ksjk.ui.MyMainDoctor;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class DeptCatasRequest implements Callable<Object> {

	final MyMainDoctor doctor;

	public DeptCatasRequest(MyMainDoctor myMainDoctor) {
		doctor = myMainDoctor;
	}

	@Override
	public final Object call() {

		// The flag is set on the thread that runs call(), before the request starts, and nothing
		// in this class clears it.
		MyMainDoctor.setDepartmentsLoading(doctor, true);
		return JSON
				.getJSONObject(AppConfig.consultServerUrl + "/Consult/GetDeptCatas",
						"", 5);
	}
}
