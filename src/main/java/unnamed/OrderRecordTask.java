/*
 * Fetches one consultation order record from the consult server when run as a Callable, using the
 * order id the record activity reports, and returns the helper's result.
 */
package unnamed;

import com.bradador.ksjk.ui.InquityRecordActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class OrderRecordTask implements Callable<Object> {
    final InquityRecordActivity activity;

    public OrderRecordTask(InquityRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object call() {
        return JSON.getJSONObject(AppConfig.consultServerUrl + "/diagonline/GetOrderRecord?orderid=" + this.activity
                .getOrderId(activity), "", 5);
    }
}
