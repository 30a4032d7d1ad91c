package com.alipay.android.app.sdk;

import android.content.DialogInterface;

import unnamed.PayRetryConfirmTask;

/**
 * Stand-in for a button listener of the Alipay SDK: "cancel" of the retry prompt closes the
 * dialog, and the pay activity too when the prompt was cancelable.
 */
public class AliPay$4$1 implements DialogInterface.OnClickListener {
	final PayRetryConfirmTask task;
	private final boolean cancelable;

	public AliPay$4$1(PayRetryConfirmTask task, boolean cancelable) {
		this.task = task;
		this.cancelable = cancelable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (cancelable) {
			PayRetryConfirmTask.getHost(task).finish();
		}
	}
}
