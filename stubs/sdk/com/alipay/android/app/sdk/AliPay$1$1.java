package com.alipay.android.app.sdk;

import android.content.DialogInterface;

import unnamed.DownloadRetryTask;

/**
 * Stand-in for a button listener of the Alipay SDK: "cancel" after a failed download closes the
 * pay activity (the pay ends unpaid).
 */
public class AliPay$1$1 implements DialogInterface.OnClickListener {
	final DownloadRetryTask task;

	public AliPay$1$1(DownloadRetryTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DownloadRetryTask.getOwner(task).finish();
	}
}
