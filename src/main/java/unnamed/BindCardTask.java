/*
 * Posts a bind-card request for the login screen's account to the exam server when run as a
 * Callable, and returns the JSON helper's reply unchanged. The session id and the common
 * parameters go in the query string. The credentials and customer id travel as one URL-encoded
 * JSON value under jsonPara.
 */
package unnamed;

import android.net.Uri;

import com.bradador.ksjk.ui.LoginActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindCardTask implements Callable<Object> {
    final LoginActivity activity;

    public BindCardTask(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object call() {
       String url = AppConfig.examServerUrl + "/ExamApi/PostAppCall";
       String para = "?session=" + AppState.sessionId + CommonParams.commonParams + "&requestCode=BindedCardAction";

        JSONObject jo = new JSONObject();
        try {
            jo.put("userName", this.activity.account);
            jo.put("password", this.activity.password);
            jo.put("customerid", AppState.customerId);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        Object result = JSON.getJSONObjectPost(url, new StringBuilder(String.valueOf(para)).append("&jsonPara=").append(Uri.encode(jo.toString())).toString(), 5);
        return result;
    }
}
