/*
 * Button listener for the card-binding success dialog; a click finishes the current LoginActivity
 * through its static instance field.
 */
package com.bradador.ksjk.ui;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final NewCardCallback callback;
	FinishOnClickListener(NewCardCallback callback){
		this.callback = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginActivity.instance.finish();
	}
}
