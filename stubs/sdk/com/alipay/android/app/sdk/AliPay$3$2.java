package com.alipay.android.app.sdk;

import android.content.DialogInterface;

import unnamed.PayConfirmTask;

/**
 * Stand-in for a button listener of the Alipay SDK: "ok" of the pay confirm dialog. The stand-in
 * pays nothing: it closes the pay activity (the pay ends unpaid).
 */
public class AliPay$3$2 implements DialogInterface.OnClickListener {
	final PayConfirmTask task;

	public AliPay$3$2(PayConfirmTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PayConfirmTask.getHost(task).finish();
	}
}
