/*
 * Handles the cancel button of a save dialog by closing the dialog and refreshing
 * PersonalActivity's login state if that screen exists.
 */
package com.bradador.ksjk.ui;

import android.content.DialogInterface;

import unnamed.PersonalInfoSaveHandler;

public class PersonalInfoSaveCancelListener implements DialogInterface.OnClickListener {

	final PersonalInfoSaveHandler handler;

	public PersonalInfoSaveCancelListener(PersonalInfoSaveHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		// PersonalActivity may not exist, so its static instance is checked first.
		if(PersonalActivity.instance != null) {
			PersonalActivity.instance.updateLoginState(true);
		}

	}
}
