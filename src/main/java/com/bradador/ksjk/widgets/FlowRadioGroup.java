package com.bradador.ksjk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import unnamed.FlowLayoutHelper;

/**
 * RadioGroup whose buttons wrap into rows via FlowLayoutHelper, while keeping RadioGroup's
 * single-choice behaviour. Only the width spec drives measuring.
 */
public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context) {
		super(context);
	}
	public FlowRadioGroup(Context context, AttributeSet attrs) {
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
