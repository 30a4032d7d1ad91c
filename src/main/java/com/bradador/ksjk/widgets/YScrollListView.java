package com.bradador.ksjk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that keeps its vertical scrolling when it sits in a scrolling parent: from the first
 * touch on, the parent is asked not to take the gesture over.
 */
public class YScrollListView extends ListView {

	public YScrollListView(Context context) {
		super(context);
	}

	public YScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
