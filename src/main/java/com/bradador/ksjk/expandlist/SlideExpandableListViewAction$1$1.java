/*
 * Click listener that forwards a click to the action listener on the object returned by
 * SlideExpandableWrapperAdapter.getAction, passing the row view, the clicked view and the row
 * position. When no action listener is set, the click does nothing.
 */
package com.bradador.ksjk.expandlist;

import android.view.View;

import unnamed.SlideExpandableWrapperAdapter;

public class SlideExpandableListViewAction$1$1 implements View.OnClickListener {

	final SlideExpandableWrapperAdapter adapter;
	/**
	 * The row view and position captured when the listener was created.
	 */
	private final View view;
	private final int position;

	public SlideExpandableListViewAction$1$1(
			SlideExpandableWrapperAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (SlideExpandableWrapperAdapter.getAction(this.adapter).actionClickListener != null)
			SlideExpandableWrapperAdapter.getAction(this.adapter).actionClickListener.onClick(
					this.view, v, this.position);
	}
}
