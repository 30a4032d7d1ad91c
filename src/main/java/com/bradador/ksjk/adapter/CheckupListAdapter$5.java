/*
 * OK button of the change-notice dialog. It dismisses the dialog and then opens the booking screen
 * for the order held in selectedOrder.
 */
package com.bradador.ksjk.adapter;

import android.content.DialogInterface;

class CheckupListAdapter$5 implements
		DialogInterface.OnClickListener {
	final CheckupListAdapter adapter;

	CheckupListAdapter$5(CheckupListAdapter checkupListAdapter) {
		adapter = checkupListAdapter;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		adapter.openBookingForChange();
	}
}
