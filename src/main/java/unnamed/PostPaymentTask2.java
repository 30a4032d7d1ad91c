/*
 * Posts a payment request for an order from the order list. The activity's loading flag keeps a
 * second request from starting.
 */
package unnamed;

import com.bradador.ksjk.ui.store.OrderListActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class PostPaymentTask2 implements Callable<Object> {
    final OrderListActivity activity;

    public PostPaymentTask2(OrderListActivity act) {
        this.activity = act;
    }

    @Override
    public Object call() {
        if (OrderListActivity.isLoading(activity)) {
            return null;
        }
        // Nothing here clears the flag, so later calls return null until other code resets it.
        OrderListActivity.setLoading(activity, true);

        String url = AppConfig.storeServersUrl + "/Order/PostPayment";
        return JSON.getJSONObject(url, "?orderId=" + OrderListActivity.getPosition(activity), 5);
    }
}
