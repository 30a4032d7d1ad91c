/*
 * Click listener that first clicks the row's expandable_toggle_button, when the row has one, and
 * then forwards the click to the action listener from SlideExpandableWrapperAdapter.getAction with
 * the row view, the clicked view and the row position.
 */
package com.bradador.ksjk.expandlist;

import android.view.View;

import com.bradador.ksjk.R;

import unnamed.SlideExpandableWrapperAdapter;

public class SlideExpandableListViewAction$1$2 implements View.OnClickListener {

	final SlideExpandableWrapperAdapter adapter;
	private final View view;
	private final int position;

	public SlideExpandableListViewAction$1$2(
			SlideExpandableWrapperAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		View button = this.view
				.findViewById(R.id.expandable_toggle_button);
		if (button != null) {
			// performClick runs the toggle's own click handling before the action listener is
			// told.
			button.performClick();
		}
		if (SlideExpandableWrapperAdapter.getAction(this.adapter).actionClickListener != null) {
			SlideExpandableWrapperAdapter.getAction(this.adapter).actionClickListener.onClick(
					this.view, v, this.position);
		}
	}
}
