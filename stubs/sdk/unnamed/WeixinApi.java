package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's API object on the paying side. There is no WeChat app: sendRequest
 * answers at once, the way WeChat does after a payment, by opening the app's
 * <package>.wxapi.WXPayEntryActivity with the answer, which ApiHandler.handleIntent reads. The
 * answer is -2 (cancelled by the user), or 0 (paid) only after a test has called
 * setTestPaid(true). No money moves and no network call is made.
 */
public class WeixinApi {

	/** Intent extra holding the answer's errCode. */
	static final String EXTRA_ERR_CODE = "weixin_pay_errcode";

	private static boolean testPaid = false;

	private final Context context;

	WeixinApi(Context context) {
		this.context = context;
	}

	/** For tests only: makes later requests answer paid (true) or cancelled (false). */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	/** Nothing to register with: there is no WeChat app. */
	public boolean registerApp(String appId) {
		return true;
	}

	public boolean sendRequest(WeixinPayRequest req) {
		if (req == null || req.prepayId == null || req.prepayId.length() == 0) {
			return false;
		}
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName()
				+ ".wxapi.WXPayEntryActivity"));
		intent.putExtra(EXTRA_ERR_CODE, testPaid ? PayResponse.ERR_OK : PayResponse.ERR_USER_CANCEL);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}
}
