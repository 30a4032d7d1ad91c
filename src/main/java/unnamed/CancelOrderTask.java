/*
 * Asks the store server to cancel an order and returns its JSON reply. The order id comes from
 * OrderListActivity.getPosition and is sent twice: as the OrderId query parameter and as OrderId
 * in the JSON body.
 */
package unnamed;

import com.bradador.ksjk.ui.store.OrderListActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class CancelOrderTask implements Callable<Object> {
    final OrderListActivity activity;

    public CancelOrderTask(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() throws JSONException {
        String urlApi = AppConfig.storeServersUrl + "/Order/CancelOrder?OrderId="
                + OrderListActivity.getPosition(activity);
        JSONObject body = new JSONObject();
        body.put("OrderId", OrderListActivity.getPosition(activity));
        return JSON.getJSONObject(urlApi, body, 5);
    }
}
