/*
 * Registers a card account on the exam server with requestCode RegisterCardAccount. It combines
 * the phone number, verify code and new password from the register screen with the card number and
 * card password held on the activity. The JSON body travels inside the query text, and the reply
 * from JSON.getJSONObjectPost is returned.
 */
package unnamed;

import com.bradador.ksjk.ui.RegisterActivity;
import com.bradador.ksjk.utils.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterAccountCall implements Callable<Object> {
    final RegisterActivity activity;

    public RegisterAccountCall(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        String str = AppConfig.examServerUrl;
        String urlPath = "/ExamApi/PostAppCall";
        String urlAPI = new StringBuilder(String.valueOf(str)).append(urlPath).toString();
        String urlPara = "?session=" + AppState.sessionId + CommonParams.commonParams + "&requestCode=RegisterCardAccount";
        JSONObject jsonAccount = new JSONObject();
        try {
            jsonAccount.put("Tel", RegisterActivity.getMobile());
            jsonAccount.put("verify_code", RegisterActivity.getVerifyCode(this.activity));
            // The card password goes out as "password" and the new login password as
            // "newpassword"; userName carries the card number.
            jsonAccount.put("password", this.activity.cardPwd);
            jsonAccount.put("newpassword", RegisterActivity.getPassword());
            jsonAccount.put("userName", this.activity.cardNumber);
            // appOS and appVersion are sent as empty strings.
            jsonAccount.put("appOS", "");
            jsonAccount.put("appVersion", "");
        } catch (JSONException e) {
            // If a put fails, the later fields are left out but the request is still sent.
            e.printStackTrace();
        }
        // The JSON body is URL-encoded and appended to the query text after "&jsonPara=".
        return JSON.getJSONObjectPost(urlAPI, new StringBuilder(String.valueOf(urlPara)).append("&jsonPara=").append(encodeParam(jsonAccount.toString())).toString(), 5);
    }

    /**
     * URL-encodes a value as UTF-8, so spaces become "+" and braces and quotes become %XX escapes:
     * {"a":1} becomes %7B%22a%22%3A1%7D. Java requires every platform to support UTF-8, so the
     * catch is reached only on a broken runtime, where it throws instead of returning raw text.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
