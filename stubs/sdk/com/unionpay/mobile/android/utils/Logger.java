package com.unionpay.mobile.android.utils;

import android.util.Log;

/**
 * Stand-in for the UnionPay pay plug-in's logger: writes to the Android debug log.
 */
public final class Logger {
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
