/*
 * Asks the exam server to check an SMS code for the register screen's mobile number, using
 * requestCode ValidateSMS and a validType chosen from the screen's function code. Function codes
 * other than 1, 3, 6 and 10 send nothing and return null, so callers must expect a null result.
 */
package unnamed;

import com.bradador.ksjk.ui.RegisterActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValidateSmsCall implements Callable<Object> {
    final RegisterActivity activity;

    public ValidateSmsCall(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // Map the screen's function code to the server's validation type
        int validType = 0;
        // Function 1 gives validType 1, functions 3 and 10 both give 2, and function 6 gives 3.
        // For example, function 10 sends {"mobilePhone":..., "validType":2}.
        if (RegisterActivity.getFunction() == 1) {
            validType = 1;
        } else if (RegisterActivity.getFunction() == 3 || RegisterActivity.getFunction() == 10) {
            validType = 2;
        } else if (RegisterActivity.getFunction() == 6) {
            validType = 3;
        } else {
            return null;
        }
        String serverUrl = AppConfig.examServerUrl;
        String apiPath = "/ExamApi/PostAppCall";
        String urlAPI = new StringBuilder(String.valueOf(serverUrl)).append(apiPath).toString();
        String urlPara = "?session=" + AppState.sessionId + CommonParams.commonParams + "&requestCode=ValidateSMS";
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mobilePhone", RegisterActivity.getMobile());
            jObj.put("validType", validType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text goes into jsonPara without URL encoding.
        Object obj = JSON.getJSONObjectPost(urlAPI, new StringBuilder(String.valueOf(urlPara)).append("&jsonPara=").append(jObj).toString(), 5);
        return obj;
    }
}
