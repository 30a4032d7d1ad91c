/*
 * Yes button of the cancel dialog. It stores the row's order in the shared selectedOrder, records
 * the row as cancelPosition, and sends a blocking cancel request through cancelOrder. The dialog
 * is closed afterwards.
 */
package com.bradador.ksjk.adapter;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * 取消预约
 * 
 */
class CheckupListAdapter$3$1 implements
		DialogInterface.OnClickListener {
	final CheckupListAdapter$3 owner;
	private final int position;

	CheckupListAdapter$3$1(CheckupListAdapter$3 checkupListAdapter$3,
			int position) {
		owner = checkupListAdapter$3;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		CheckupListAdapter.selectedOrder = (HashMap<String, Object>) CheckupListAdapter
				.getOrderList(owner.adapter).get(position);
		// Other code can read this value through getCancelPosition.
		owner.adapter.cancelPosition = position;
		int orderId = (Integer) CheckupListAdapter.selectedOrder
				.get("order_id");
		int customerId = (Integer) CheckupListAdapter.selectedOrder
				.get("customer_id");
		// If the wait is interrupted or the task fails, the result stays false and only the stack
		// trace is printed; the dialog still closes.
		Boolean CancelOrderResult = false;
		try {
			// 提交取消请求
			CancelOrderResult = owner.adapter.cancelOrder(customerId, orderId);

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// 关闭对话框
		dialog.cancel();
	}
}
