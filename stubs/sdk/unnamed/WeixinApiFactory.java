package unnamed;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's API factory on the paying side: gives the WeixinApi that sends
 * pay requests for the app id.
 */
public class WeixinApiFactory {
	public static WeixinApi createApi(Context context, String appId) {
		return new WeixinApi(context);
	}
}
