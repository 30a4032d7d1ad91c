package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device token the login sends ("deviceToken"), which lets the server address pushes to this
 * install. It is made once, at random, and kept in the "device" preferences.
 */
public final class DeviceUtils {
	private static final String PREFS = "device";
	private static final String KEY_TOKEN = "deviceToken";

	public static String getDeviceToken(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = preferences.getString(KEY_TOKEN, "");
		if (token.length() == 0) {
			token = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString(KEY_TOKEN, token).commit();
		}
		return token;
	}
}
