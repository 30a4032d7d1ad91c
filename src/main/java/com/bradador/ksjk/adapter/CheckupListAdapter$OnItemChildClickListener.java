/*
 * Forwards a row click to the adapter's messageHandler. The Message carries the event type in
 * what, the row position in arg1, and the row's whole order map under bookingdata in its data
 * Bundle.
 */
package com.bradador.ksjk.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import java.io.Serializable;

class CheckupListAdapter$OnItemChildClickListener implements
		View.OnClickListener {
	final CheckupListAdapter adapter;
	private int eventType;
	private int position;

	public CheckupListAdapter$OnItemChildClickListener(CheckupListAdapter adapter,
			int eventType, int position) {
		super();
		this.adapter = adapter;
		this.eventType = eventType;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		Message message = Message.obtain();
		message.what = eventType;
		message.arg1 = position;// 传入数据编号
		Bundle bd = new Bundle();

		// If no handler is set, the click is dropped. The order map is a HashMap, so the
		// Serializable cast holds.
		if (adapter.messageHandler != null) {
			// 传入编号对应的对象：整体传入

			bd.putSerializable("bookingdata", (Serializable) CheckupListAdapter.getOrderList(
					adapter).get(position));

			message.setData(bd);
			adapter.messageHandler.sendMessage(message);
		}
	}
}
