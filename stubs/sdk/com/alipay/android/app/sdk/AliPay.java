package com.alipay.android.app.sdk;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment SDK: pay(orderInfo) blocks like the SDK and returns its result
 * string "resultStatus={code};memo={text};result={text}". It moves no money and makes no network
 * call: it always answers 6001 (cancelled by the user), unless a test has called setTestPaid(true),
 * in which case it answers 9000 (paid).
 */
public class AliPay {

	private static boolean testPaid = false;

	private final Activity activity;

	public AliPay(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: makes later pay calls answer paid (true) or cancelled (false). */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	/** Must not run on the main thread, like the SDK's call. */
	public String pay(String orderInfo) {
		if (testPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消了支付};result={}";
	}
}
