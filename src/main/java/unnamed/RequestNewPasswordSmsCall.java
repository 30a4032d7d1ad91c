/*
 * Requests a new-password SMS from the exam server's GetNewPasswordSMS endpoint and returns the
 * reply of JSON.getJSONObject. The number comes from the register screen's mobile field, trimmed
 * and placed unencoded in the tel query value.
 */
package unnamed;

import com.bradador.ksjk.ui.RegisterActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class RequestNewPasswordSmsCall implements Callable<Object> {
    final RegisterActivity activity;

    public RequestNewPasswordSmsCall(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        String phoneString = RegisterActivity.getMobileInput().getText().toString().trim();
        String str = AppConfig.examServerUrl;
        String url = "/appapi/GetNewPasswordSMS";
        String sb2 = new StringBuilder(String.valueOf(str)).append(url).toString();
        String sb3 = "?tel=" + phoneString;
        return JSON.getJSONObject(sb2, sb3, 5);
    }
}
