package com.bradador.ksjk.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bradador.ksjk.R;

/**
 * 注销弹出窗口：the buttons "注销" (btn_exit) and "取消" (btn_cancel), both reported to the given
 * click listener, which also closes the window.
 */
public class ExitView extends PopupWindow {

	public ExitView(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View menuView = inflater.inflate(R.layout.exit_view_popup, null);
		menuView.findViewById(R.id.btn_exit).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);

		setContentView(menuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A background lets a touch outside or the back key close the window.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
