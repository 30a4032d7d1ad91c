/*
 * Cancels the dialog it is attached to on a click, then finishes the booking detail activity that
 * BookingDetailHandler.getActivity returns for the stored handler.
 */
package com.bradador.ksjk.ui;

import android.content.DialogInterface;

import unnamed.BookingDetailHandler;

public class BookingDetailDialogListener implements DialogInterface.OnClickListener {

	final BookingDetailHandler handler;

	public BookingDetailDialogListener(BookingDetailHandler handler2) {
		this.handler = handler2;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		CheckupBookingDetailActivity activity = BookingDetailHandler.getActivity(handler);
		activity.finish();
	}
	
}
