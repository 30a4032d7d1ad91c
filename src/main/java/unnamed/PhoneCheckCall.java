/*
 * Asks the exam server about the register screen's mobile number with requestCode TelCheck,
 * putting the number in the jsonPara object under "name". The same query text is sent once through
 * JSON.getJSONObject and once through JSON.getJSONObjectPost, and only the second reply is
 * returned.
 */
package unnamed;

import com.bradador.ksjk.ui.RegisterActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneCheckCall implements Callable<Object> {
    final RegisterActivity activity;

    public PhoneCheckCall(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        String serverUrl = AppConfig.examServerUrl;
        String apiPath = "/ExamApi/PostAppCall";
        String urlAPI = new StringBuilder(String.valueOf(serverUrl)).append(apiPath).toString();
        String urlPara = "?session=" + AppState.sessionId + CommonParams.commonParams + "&requestCode=TelCheck";
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("name", RegisterActivity.getMobile());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is appended as is, without URL encoding, so its quotes and braces go into
        // the query text raw.
        String para = new StringBuilder(String.valueOf(urlPara)).append("&jsonPara=").append(jObj).toString();
        JSON.getJSONObject(urlAPI, para, 5);
        return JSON.getJSONObjectPost(urlAPI, para, 5);
    }
}
