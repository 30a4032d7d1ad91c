/*
 * Button listener for the login alert dialog shown by LoginActivity; its click handler takes no
 * action of its own.
 */
package com.bradador.ksjk.ui;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	AlertDismissListener(LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
