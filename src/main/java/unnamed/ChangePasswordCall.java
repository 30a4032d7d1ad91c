/*
 * Asks the exam server to change the password, taking the new one from the register screen's
 * password field. The query text carries the session, CommonParams.commonParams and
 * requestCode=ChangePw. The JSON body goes inside it as a Uri-encoded jsonPara value, and the
 * reply from JSON.getJSONObjectPost is returned.
 */
package unnamed;

import android.net.Uri;

import com.bradador.ksjk.ui.RegisterActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangePasswordCall implements Callable<Object> {
    final RegisterActivity activity;

    public ChangePasswordCall(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // trim drops leading and trailing spaces, so "  abc1 " is sent as "abc1".
        String str = RegisterActivity.getPasswordInput(this.activity).getText().toString().trim();
        String serverUrl = AppConfig.examServerUrl;
        String path = "/ExamApi/PostAppCall";
        String urlAPI = new StringBuilder(String.valueOf(serverUrl)).append(path).toString();
        String urlPara = "?session=" + AppState.sessionId + CommonParams.commonParams + "&requestCode=ChangePw";
        JSONObject jSon = new JSONObject();
        try {
            jSon.put("sessionid", AppState.sessionId);
            // AppState.customerId is sent as "id" here.
            jSon.put("id", AppState.customerId);
            jSon.put("pw", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSON.getJSONObjectPost(urlAPI, new StringBuilder(String.valueOf(urlPara)).append("&jsonPara=").append(Uri.encode(jSon.toString())).toString(), 5);
    }
}
