/*
 * Builds a reply record for an existing feedback thread and sends it to the exam server's
 * AddFeedbackRecord endpoint when called, returning the JSON.getJSONObject result. The order id,
 * the related record id and the reply text are read from the child detail activity at call time.
 * Those activity fields must therefore be filled before the task runs.
 */
package unnamed;

import com.bradador.ksjk.ui.FeedBackChildDetailActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddFeedbackRecordTask implements Callable<Object> {
    final FeedBackChildDetailActivity activity;

    public AddFeedbackRecordTask(FeedBackChildDetailActivity feedBackChildDetailActivity) {
        this.activity = feedBackChildDetailActivity;
    }

    @Override
    public final Object call() throws JSONException {
        String urlAPI = AppConfig.examServerUrl + "/appapi/AddFeedbackRecord";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", FeedBackChildDetailActivity.getOrderId(this.activity));
        // The topicId is always -1 here, and senderId is AppState.customerId.
        jsonObject.put("topicId", -1);
        jsonObject.put("senderId", AppState.customerId);
        jsonObject.put("relatedRecordId", FeedBackChildDetailActivity.getRecordId(this.activity));
        // The nested recordBinding object repeats the sender id next to the reply text, so the
        // payload carries the sender at both levels.
        JSONObject jsonObject0 = new JSONObject();
        jsonObject0.put("senderId", AppState.customerId);
        jsonObject0.put("text", FeedBackChildDetailActivity.getReplyEdit(this.activity).getText());
        jsonObject.put("recordBinding", jsonObject0);
        return JSON.getJSONObject(urlAPI, jsonObject, 5);
    }
}
