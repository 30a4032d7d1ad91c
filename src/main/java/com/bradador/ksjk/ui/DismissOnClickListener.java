/*
 * Button listener for the failed card-binding dialog built by NewCardCallback; its click handler
 * takes no action of its own.
 */
package com.bradador.ksjk.ui;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener{

	final NewCardCallback callback;
	DismissOnClickListener(NewCardCallback callback){
		this.callback = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
