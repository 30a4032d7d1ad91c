/*
 * Reports payment for the activity's order to the store server and returns the reply. The
 * submitting flag makes it do this at most once.
 */
package unnamed;

import com.bradador.ksjk.ui.store.HealthStoreCreateOderActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class PostPaymentTask implements Callable<Object> {
    final HealthStoreCreateOderActivity activity;

    public PostPaymentTask(HealthStoreCreateOderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        JSONObject jobjNewOrderStatus = null;
        // If a submission is already under way, call() returns null without contacting the server.
        if (!HealthStoreCreateOderActivity.isSubmitting(activity)) {
            // The flag is set before the request and not cleared here, so every later call returns
            // null until it is reset elsewhere.
            HealthStoreCreateOderActivity.setSubmitting(activity, true);
            // 建立到服务器的连接
            String urlApi = AppConfig.storeServersUrl + "/Order/PostPayment";
            jobjNewOrderStatus = JSON.getJSONObject(urlApi, "?orderId="
                    + HealthStoreCreateOderActivity.getOrderId(activity), 5);
        }
        return jobjNewOrderStatus;
    }
}
