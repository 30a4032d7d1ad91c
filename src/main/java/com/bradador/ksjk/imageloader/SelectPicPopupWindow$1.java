/*
 * Dismisses the popup it was built with whenever its view is clicked; which view was tapped is
 * ignored.
 */
package com.bradador.ksjk.imageloader;

import android.view.View;

import unnamed.SelectPicPopupWindow;

/**
 * The cancel button closes the picture-source popup.
 */
public class SelectPicPopupWindow$1 implements View.OnClickListener {
	final SelectPicPopupWindow popupWindow;

	public SelectPicPopupWindow$1(SelectPicPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
