/*
 * Submits the feedback screen's message and contact text to the exam server's SaveFeedback
 * endpoint and returns the reply of JSON.getJSONObject. The body names service KS_FEEDBACK with
 * template -6. Its Topics array holds four topics with Ids -1 to -4, in this order: feedback
 * content, contact, app info and device info. Each topic holds one TopicItem with Id 0 and Type 1,
 * and the item's text goes in Content.
 */
package unnamed;

import android.util.Log;

import com.bradador.ksjk.ui.ServicePhoActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackSubmitCall implements Callable<Object> {
    final ServicePhoActivity activity;

    public FeedbackSubmitCall(ServicePhoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() throws JSONException {
        JSONObject jSon = new JSONObject();
        // CustomerId and UserId both come from AppState.customerId.
        jSon.put("CustomerId", AppState.customerId);
        jSon.put("UserId", AppState.customerId);
        jSon.put("ServiceCode", "KS_FEEDBACK");
        jSon.put("TemplateId", -6);
        // Topic -1 wraps the user's message; its name and its item's name are the same fixed
        // label.
        JSONObject json1 = new JSONObject();
        json1.put("Id", -1);
        json1.put("Name", "反馈内容");
        JSONArray array1 = new JSONArray();
        JSONObject json2 = new JSONObject();
        json2.put("Id", 0);
        json2.put("Name", "反馈内容");
        json2.put("Type", 1);
        // This item and the contact carry user input; the others are fixed text.
        json2.put("Content", this.activity.messageText);
        array1.put(json2);
        json1.put("TopicItems", array1);
        JSONArray array2 = new JSONArray();
        array2.put(json1);

        // Topic -2 carries the contact text, labelled as phone or email.
        JSONObject json3 = new JSONObject();
        json3.put("Id", -2);
        json3.put("Name", "联系方式");
        JSONArray array3 = new JSONArray();
        JSONObject json4 = new JSONObject();
        json4.put("Id", 0);
        json4.put("Name", "电话或者邮箱");
        json4.put("Type", 1);
        json4.put("Content", this.activity.phoneNumber);
        array3.put(json4);
        json3.put("TopicItems", array3);
        array2.put(json3);

        // Topic -3 describes the app, with the platform name and version text written as literals.
        JSONObject json5 = new JSONObject();
        json5.put("Id", -3);
        json5.put("Name", "APP信息");
        JSONArray array4 = new JSONArray();
        JSONObject json6 = new JSONObject();
        json6.put("Id", 0);
        json6.put("Name", "Android");
        json6.put("Type", 1);
        json6.put("Content", "Android 3.0.1");
        array4.put(json6);
        json5.put("TopicItems", array4);
        array2.put(json5);

        // Topic -4 describes the device with fixed text only.
        JSONObject json7 = new JSONObject();
        json7.put("Id", -4);
        json7.put("Name", "设备信息");
        JSONArray array5 = new JSONArray();
        JSONObject json8 = new JSONObject();
        json8.put("Id", 0);
        json8.put("Name", "手机");
        json8.put("Type", 1);
        json8.put("Content", "Android手机");
        array5.put(json8);
        json7.put("TopicItems", array5);
        array2.put(json7);

        jSon.put("Topics", array2);

        String url1 = AppConfig.examServerUrl;
        String url2 = "/appapi/SaveFeedback";
        String url3 = new StringBuilder(String.valueOf(url1)).append(url2).toString();
        // The request is sent before the three log lines, so the reply that gets logged is the
        // same one that is returned. A null reply would be logged as "null" and returned as is.
        JSONObject obj = JSON.getJSONObject(url3, jSon, 5);
        Log.i("info", "jsonObjec 334 " + jSon);
        Log.i("info ", "urlAPI  336 " + url3);
        Log.i("info ", "urlAPI  337 " + obj);
        return obj;
    }
}
