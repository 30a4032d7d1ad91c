package com.alipay.android.app.sdk;

import android.content.DialogInterface;

import unnamed.InstallApkRunnable;

/**
 * Stand-in for a button listener of the Alipay SDK: "ok" of the install prompt just closes the
 * prompt.
 */
public class AliPay$7$1 implements DialogInterface.OnClickListener {
	final InstallApkRunnable task;

	public AliPay$7$1(InstallApkRunnable task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
