package com.bradador.ksjk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.FlowLayoutHelper;

/**
 * LinearLayout whose children wrap into rows via FlowLayoutHelper. Only the width spec is passed
 * to the helper; the height spec is not used.
 */
public class FlowCheckBoxGroup extends LinearLayout {

	public FlowCheckBoxGroup(Context context) {
		super(context);
	}
	public FlowCheckBoxGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Obtains the necessary dimensions of the current layout and stores the appropriate values using {@link #setMeasuredDimension(int, int)}.
	 * */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Initializes a new layout helper.
		FlowLayoutHelper flowHelper = new FlowLayoutHelper(this.getContext());
		// Performs the measuring using the helper.
		flowHelper.measure(this, widthMeasureSpec);
		// Sets measured dimensions.
		this.setMeasuredDimension(flowHelper.getMeasuredWidth(), flowHelper.getMeasuredHeight());
	}

	/**
	 * Handles the final layout of the view group.
	 * */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Only the horizontal bounds are passed to the helper.
		FlowLayoutHelper.layoutChildren(this, left, right);
	}
}
