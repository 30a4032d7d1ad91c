/*
 * No button of the cancel dialog. It only closes the dialog and leaves the order and the adapter
 * state unchanged.
 */
package com.bradador.ksjk.adapter;

import android.content.DialogInterface;

/**
 * 不取消预约，关闭对话框
 * 
 */
class CheckupListAdapter$3$2 implements
		DialogInterface.OnClickListener {
	final CheckupListAdapter$3 owner;

	CheckupListAdapter$3$2(CheckupListAdapter$3 checkupListAdapter$3) {
		owner = checkupListAdapter$3;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
	}
}
