package com.bradador.ksjk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.SelectionDialogAdapter;

/**
 * 下拉选择框：一列文字，点中一项交给调用者的监听器（监听器自己决定是否关闭）。
 */
public class SelectionDialog extends Dialog {

	/**
	 * @param title shown above the list; null shows the list alone
	 */
	public SelectionDialog(Activity activity, String[] items, AdapterView.OnItemClickListener listener, String title) {
		super(activity);
		if (title == null) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			setTitle(title);
		}
		ListView listView = new ListView(activity);
		listView.setAdapter(new SelectionDialogAdapter(activity, items));
		// The position passed on is the index into items.
		listView.setOnItemClickListener(listener);
		setContentView(listView);
		setCanceledOnTouchOutside(true);
	}
}
