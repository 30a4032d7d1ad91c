/*
 * Fetches the service page for the doctor's service id from the department server with service
 * code KSWZ001 and returns the JSON.getJSONObject result.
 */
package unnamed;

import com.bradador.ksjk.ui.DoctorInfoShowActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class ServicePageTask implements Callable<Object> {
    final DoctorInfoShowActivity activity;

    public ServicePageTask(DoctorInfoShowActivity doctorInfoShowActivity) {
        this.activity = doctorInfoShowActivity;
    }

    @Override
    public final Object call() {
        // All values go in the query, e.g. id 8 gives
        // GetServicePage?ServiceId=8&serviceCode=KSWZ001, and the separate parameter string stays
        // empty.
        String url = AppConfig.deptServerUrl + "/Consult/GetServicePage?"
                + "ServiceId="
                + DoctorInfoShowActivity.getServerId(this.activity)
                + "&serviceCode=KSWZ001";
        String param = "";
        return JSON.getJSONObject(url, param, 5);
    }
}
