/*
 * Fetches the services for the activity's department from the store server, filtered to service
 * code KSWZ001, and returns the JSON.getJSONObject result.
 */
package unnamed;

import com.bradador.ksjk.ui.DoctorListShowActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class DoctorServicesTask implements Callable<Object> {
    final DoctorListShowActivity activity;

    public DoctorServicesTask(DoctorListShowActivity doctorListShowActivity) {
        this.activity = doctorListShowActivity;
    }

    @Override
    public final Object call() {
        // All parameters sit in the URL query, e.g. department id 5 gives
        // cataId=5&serviceCode=KSWZ001; the separate parameter string stays empty.
        String urlAPI = AppConfig.storeServersUrl
                + "/Consult/getServicesByCataId?cataId=" + DoctorListShowActivity.getDeptId(this.activity) + "&serviceCode=KSWZ001";
        String jsonParam = "";
        return JSON.getJSONObject(urlAPI, jsonParam, 5);
    }
}
