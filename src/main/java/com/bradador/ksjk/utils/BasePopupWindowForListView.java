/*
 * Base for popups that show a list. The hooks run inside this constructor, before any subclass
 * field initializers have run. So beforeInitWeNeedSomeParams, initViews, initEvents and init may
 * rely only on params and on the fields set here.
 */
package com.bradador.ksjk.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Popup holding a list of mDatas. The constructor takes any extra params, then calls initViews,
 * initEvents and init in that order; a touch outside the popup dismisses it.
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow {

	protected View mContentView;
	protected Context context;
	public List<T> mDatas;

	public BasePopupWindowForListView(View contentView, int width, int height, boolean focusable, List<T> mDatas,
			Object... params) {
		super(contentView, width, height, focusable);
		this.mContentView = contentView;
		this.context = contentView.getContext();
		this.mDatas = mDatas;
		if (params != null && params.length > 0) {
			// Called only when at least one param is passed, and before the view hooks, so a
			// subclass can store what initViews needs.
			beforeInitWeNeedSomeParams(params);
		}

		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(true);
		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_OUTSIDE arrives because outside touches are enabled above; returning true
				// consumes it after dismissing.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return true;
				}
				return false;
			}
		});
		initViews();
		initEvents();
		init();
	}

	protected abstract void beforeInitWeNeedSomeParams(Object... params);

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();

	public View findViewById(int id) {
		// Searches only the content view, not the whole window.
		return mContentView.findViewById(id);
	}
}
