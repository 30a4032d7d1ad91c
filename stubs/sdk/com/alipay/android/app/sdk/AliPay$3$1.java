package com.alipay.android.app.sdk;

import android.content.DialogInterface;

import unnamed.PayConfirmTask;

/**
 * Stand-in for a button listener of the Alipay SDK: "cancel" of the pay confirm dialog closes the
 * dialog, and the pay activity too when the prompt was cancelable.
 */
public class AliPay$3$1 implements DialogInterface.OnClickListener {
	final PayConfirmTask task;
	private final boolean cancelable;

	public AliPay$3$1(PayConfirmTask task, boolean cancelable) {
		this.task = task;
		this.cancelable = cancelable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (cancelable) {
			PayConfirmTask.getHost(task).finish();
		}
	}
}
