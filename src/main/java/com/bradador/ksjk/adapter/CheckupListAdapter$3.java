/*
 * Cancel-button handler for one order row. It shows a confirm dialog in the adapter's context. The
 * yes button runs the cancel listener for this position; the no button only closes the dialog.
 */
package com.bradador.ksjk.adapter;

import android.app.AlertDialog;
import android.view.View;

class CheckupListAdapter$3 implements View.OnClickListener {
	final CheckupListAdapter adapter;
	private final int position;

	CheckupListAdapter$3(CheckupListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public void onClick(View v) {

		// 取消动作
		AlertDialog.Builder builder = new AlertDialog.Builder(
				CheckupListAdapter.getContext(adapter));
		builder.setTitle("取消预约");
		builder.setMessage("您真的要取消该预约吗？");// 提示的内容

		// 点击"是"取消预约
		builder.setNegativeButton("是", new CheckupListAdapter$3$1(this,
				position));

		// 点击"否"关闭对话框
		builder.setPositiveButton("否", new CheckupListAdapter$3$2(this));

		builder.create().show();
	}
}
