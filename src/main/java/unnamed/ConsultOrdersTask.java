/*
 * Fetches the current user's consultation orders from the consult server when run as a Callable,
 * putting the customer id in the query string and returning the helper's result unchanged.
 */
package unnamed;

import com.bradador.ksjk.ui.InquiryRecordListActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class ConsultOrdersTask implements Callable<Object> {
    final InquiryRecordListActivity activity;

    public ConsultOrdersTask(InquiryRecordListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object call() {
        return JSON.getJSONObject(AppConfig.consultServerUrl + "/diagonline/GetConsultOrders?userId=" + AppState.customerId,
                "", 5);
    }
}
