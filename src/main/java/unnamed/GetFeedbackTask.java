/*
 * Reloads the feedback thread of the order shown on the child detail screen from the exam server
 * and returns the JSON.getJSONObject result.
 */
package unnamed;

import com.bradador.ksjk.ui.FeedBackChildDetailActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class GetFeedbackTask implements Callable<Object> {
    final FeedBackChildDetailActivity activity;

    public GetFeedbackTask(FeedBackChildDetailActivity feedBackChildDetailActivity) {
        this.activity = feedBackChildDetailActivity;
    }

    @Override
    public final Object call() {
        String urlAPI = AppConfig.examServerUrl + "/appapi/GetFeedback";
        // The order id is read when call runs, not when the task is built, so a later change on
        // the activity is picked up; e.g. order 12 gives ?OrderId=12.
        String jsonParam = "?OrderId=" + FeedBackChildDetailActivity.getOrderId(this.activity);
        // Same request as FeedbackDetailTask, but the order id comes from getOrderId. The viewerId
        // is AppState.customerId.
        return JSON.getJSONObject(urlAPI, jsonParam + "&viewerId=" + AppState.customerId, 5);
    }
}
