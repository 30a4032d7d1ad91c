package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay SDK's pay screen: it closes at once and returns the extra
 * "pay_result" = "cancel" (the user left without paying), or "success" only after a test has
 * called setTestPaid(true). No money moves and no network call is made.
 */
public class PayActivity extends Activity {

	private static boolean testPaid = false;

	/** For tests only: makes later payments answer success (true) or cancel (false). */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", testPaid ? "success" : "cancel");
		setResult(testPaid ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}
}
