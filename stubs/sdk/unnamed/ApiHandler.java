package unnamed;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's API object on the answering side: handleIntent reads the pay
 * answer that WeixinApi.sendRequest put in the intent and gives it to the callback. An intent
 * without an answer is ignored (returns false).
 */
public class ApiHandler {

	public boolean handleIntent(Intent intent, ResponseCallback callback) {
		if (intent == null || !intent.hasExtra(WeixinApi.EXTRA_ERR_CODE)) {
			return false;
		}
		PayResponse resp = new PayResponse();
		resp.errCode = intent.getIntExtra(WeixinApi.EXTRA_ERR_CODE, PayResponse.ERR_COMM);
		callback.onPayFinish(resp);
		return true;
	}
}
