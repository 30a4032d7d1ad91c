package com.bradador.ksjk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色：with a translucent status bar (API 19+) a view of the status bar's height is laid
 * over the top of the window and painted with the chosen colour.
 */
public class SystemBarTintManager {

	private final Activity activity;
	private final View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		statusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, CommonTools.getStatusBarHeight(activity));
		params.gravity = Gravity.TOP;
		statusBarTintView.setLayoutParams(params);
		statusBarTintView.setVisibility(View.GONE);
		decorView.addView(statusBarTintView);
	}

	/** Shows or hides the tint behind the status bar. */
	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** Paints the status bar tint with a colour or drawable resource. */
	public void setStatusBarTintResource(int res) {
		statusBarTintView.setBackgroundResource(res);
	}
}
