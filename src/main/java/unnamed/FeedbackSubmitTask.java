/*
 * Assembles a feedback submission from the complaint screen and sends it to the exam server's
 * SaveFeedback endpoint, returning the server's JSON reply. The body names the topic template
 * chosen by the type buttons. It carries four fixed topics, each with one text item: the feedback
 * text, the contact details, an app line and a device line. Only the topic index, content and
 * phone are read from the activity; everything else is constant.
 */
package unnamed;

import android.util.Log;

import com.bradador.ksjk.ui.ComplainActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackSubmitTask implements Callable<Object> {
    final ComplainActivity activity;

    public FeedbackSubmitTask(ComplainActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final Object call() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // CustomerId and UserId both carry AppState.customerId, the same value sent as customerId
        // and viewerId by the other feedback tasks.
        jsonObject.put("CustomerId", AppState.customerId);
        jsonObject.put("UserId", AppState.customerId);
        jsonObject.put("ServiceCode", "KS_FEEDBACK");
        // TemplateId is whatever index the activity holds, which the type radio buttons set to -1
        // through -5.
        jsonObject.put("TemplateId", ComplainActivity.getTopicIndex(this.activity));
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject0 = new JSONObject();
        // Topics use fixed ids -1 to -4 in this order, and each holds exactly one item with id 0
        // and type 1.
        jsonObject0.put("Id", -1);
        jsonObject0.put("Name", "反馈内容");
        JSONArray jsonArray0 = new JSONArray();
        JSONObject jsonObject01 = new JSONObject();
        jsonObject01.put("Id", 0);
        jsonObject01.put("Name", "反馈内容");
        jsonObject01.put("Type", 1);
        // The feedback text is read from the activity when call runs, not when the task is built.
        jsonObject01.put("Content", ComplainActivity.getContent(this.activity));
        jsonArray0.put(jsonObject01);
        jsonObject0.put("TopicItems", jsonArray0);
        jsonArray.put(jsonObject0);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("Id", -2);
        jsonObject1.put("Name", "联系方式");
        JSONArray jsonArray1 = new JSONArray();
        JSONObject jsonObject11 = new JSONObject();
        jsonObject11.put("Id", 0);
        jsonObject11.put("Name", "电话或者邮箱");
        jsonObject11.put("Type", 1);
        // The contact item carries the phone or e-mail text as entered on the screen.
        jsonObject11.put("Content", ComplainActivity.getPhone(this.activity));
        jsonArray1.put(jsonObject11);
        jsonObject1.put("TopicItems", jsonArray1);
        jsonArray.put(jsonObject1);
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("Id", -3);
        jsonObject2.put("Name", "APP信息");
        JSONArray jsonArray2 = new JSONArray();
        JSONObject jsonObject21 = new JSONObject();
        jsonObject21.put("Id", 0);
        jsonObject21.put("Name", "Android");
        jsonObject21.put("Type", 1);
        // The app and device topics send constant strings, not values read from the running
        // device.
        jsonObject21.put("Content", "Android 3.0.3");
        jsonArray2.put(jsonObject21);
        jsonObject2.put("TopicItems", jsonArray2);
        jsonArray.put(jsonObject2);
        JSONObject jsonObject3 = new JSONObject();
        jsonObject3.put("Id", -4);
        jsonObject3.put("Name", "设备信息");
        JSONArray jsonArray3 = new JSONArray();
        JSONObject jsonObject31 = new JSONObject();
        jsonObject31.put("Id", 0);
        jsonObject31.put("Name", "手机");
        jsonObject31.put("Type", 1);
        jsonObject31.put("Content", "Android手机");
        jsonArray3.put(jsonObject31);
        jsonObject3.put("TopicItems", jsonArray3);
        jsonArray.put(jsonObject3);
        jsonObject.put("Topics", jsonArray);
        String urlAPI = AppConfig.examServerUrl + "/appapi/SaveFeedback";
        // The logs after the call record the sent body, the URL and the reply; the reply is
        // returned as received, even if it is null.
        JSONObject jsonObject4 = JSON.getJSONObject(urlAPI, jsonObject, 5);
        Log.i("info", "jsonObjec 334 " + jsonObject);
        Log.i("info ", "urlAPI  336 " + urlAPI);
        Log.i("info ", "urlAPI  337 " + jsonObject4);
        return jsonObject4;
    }
}
