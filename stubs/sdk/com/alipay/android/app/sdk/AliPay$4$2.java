package com.alipay.android.app.sdk;

import android.content.DialogInterface;

import unnamed.PayRetryConfirmTask;

/**
 * Stand-in for a button listener of the Alipay SDK: "ok" of the retry prompt. The stand-in pays
 * nothing: it closes the pay activity (the pay ends unpaid).
 */
public class AliPay$4$2 implements DialogInterface.OnClickListener {
	final PayRetryConfirmTask task;

	public AliPay$4$2(PayRetryConfirmTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PayRetryConfirmTask.getHost(task).finish();
	}
}
