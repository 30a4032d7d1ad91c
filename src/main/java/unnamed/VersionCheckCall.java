/*
 * Asks the store server for version data and returns the reply of JSON.getJSONObject unchanged.
 * The URL is AppConfig.storeDomain followed by /app/getnewversion, the parameter string is empty,
 * and nothing from the activity is sent.
 */
package unnamed;

import com.bradador.ksjk.ui.SettingActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class VersionCheckCall implements Callable<Object> {
    final SettingActivity activity;

    public VersionCheckCall(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        String storeDomain = AppConfig.storeDomain;
        String url = "/app/getnewversion";
        String url2 = new StringBuilder(String.valueOf(storeDomain)).append(url).toString();
        String para = "";
        return JSON.getJSONObject(url2, para, 5);
    }
}
