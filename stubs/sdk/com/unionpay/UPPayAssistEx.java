package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay payment SDK entry: startPayByJAR opens the SDK's pay screen (the
 * given activity class, com.unionpay.uppay.PayActivity) for the transaction number tn with
 * startActivityForResult request code 10; the answer comes back to the caller's onActivityResult
 * as the "pay_result" extra. No money moves and no network call is made.
 */
public class UPPayAssistEx {

	public static final int REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
