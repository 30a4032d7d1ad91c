package com.alipay.android.app.sdk;

import android.content.DialogInterface;

import unnamed.DownloadRetryTask;

/**
 * Stand-in for a button listener of the Alipay SDK: "retry" after a failed download. The stand-in
 * has nothing to download, so it closes the pay activity like cancel (the pay ends unpaid).
 */
public class AliPay$1$2 implements DialogInterface.OnClickListener {
	final DownloadRetryTask task;

	public AliPay$1$2(DownloadRetryTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DownloadRetryTask.getOwner(task).finish();
	}
}
