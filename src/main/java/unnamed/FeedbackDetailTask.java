/*
 * Requests the feedback thread of the activity's order from the exam server, naming the current
 * customer as viewer, and returns the JSON.getJSONObject result.
 */
package unnamed;

import com.bradador.ksjk.ui.FeedBackDetailActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class FeedbackDetailTask implements Callable<Object> {
    final FeedBackDetailActivity activity;

    public FeedbackDetailTask(FeedBackDetailActivity feedBackDetailActivity) {
        this.activity = feedBackDetailActivity;
    }

    @Override
    public final Object call() {
        String urlAPI = AppConfig.examServerUrl + "/appapi/GetFeedback";
        // The parameter is a ready query string, e.g. order 12 and customer 7 give
        // ?OrderId=12&viewerId=7.
        String jsonParam = "?OrderId=" + this.activity.orderId;
        return JSON.getJSONObject(urlAPI, jsonParam + "&viewerId=" + AppState.customerId, 5);
    }
}
