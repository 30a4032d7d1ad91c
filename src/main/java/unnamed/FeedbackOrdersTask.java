/*
 * Fetches the current customer's feedback orders from the exam server, passing the customer id as
 * a query string, and returns the JSON.getJSONObject result.
 */
package unnamed;

import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class FeedbackOrdersTask implements Callable<Object> {
    @Override
    public final Object call() {
        String urlAPI = AppConfig.examServerUrl + "/appapi/GetFeedbackOrders";
        return JSON.getJSONObject(urlAPI, "?customerId=" + AppState.customerId, 5);
    }
}
