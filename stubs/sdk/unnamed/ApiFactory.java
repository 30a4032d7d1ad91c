package unnamed;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's API factory on the answering side: gives the ApiHandler that
 * reads pay answers for the app id.
 */
public class ApiFactory {
	public static ApiHandler create(Context context, String appId) {
		return new ApiHandler();
	}
}
