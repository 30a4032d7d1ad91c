package com.bradador.ksjk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Lays its children out in lines that wrap: left to right in rows (orientation horizontal) or top
 * to bottom in columns (vertical). Settings come from LayoutConfiguration: gravity places the
 * lines and the children within them, lineSpacing separates the lines, and autoFit shares a line's
 * spare room out among its children. Children may carry margins.
 */
public class FlowLayout extends ViewGroup {

	private final LayoutConfiguration config;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.config = new LayoutConfiguration(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.config = new LayoutConfiguration(context, attrs);
	}

	/**
	 * One line of children with its length along the line and its thickness across it.
	 */
	private static class Line {
		final ArrayList<View> views = new ArrayList<View>();
		int length = 0;
		int thickness = 0;
	}

	private final ArrayList<Line> lines = new ArrayList<Line>();

	private boolean horizontal() {
		return config.getOrientation() == LinearLayout.HORIZONTAL;
	}

	private static int along(View child, boolean horizontal) {
		MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
		return horizontal ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
				: child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
	}

	private static int across(View child, boolean horizontal) {
		MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
		return horizontal ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
				: child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean horizontal = horizontal();
		int paddingH = getPaddingLeft() + getPaddingRight();
		int paddingV = getPaddingTop() + getPaddingBottom();
		int mainSpec = horizontal ? widthMeasureSpec : heightMeasureSpec;
		int mainMode = MeasureSpec.getMode(mainSpec);
		int maxLength = mainMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(mainSpec) - (horizontal ? paddingH : paddingV);
		int spacing = (int) config.getLineSpacing();

		lines.clear();
		Line line = new Line();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			int childLength = along(child, horizontal);
			if (!line.views.isEmpty() && line.length + childLength > maxLength) {
				lines.add(line);
				line = new Line();
			}
			line.views.add(child);
			line.length += childLength;
			line.thickness = Math.max(line.thickness, across(child, horizontal));
		}
		if (!line.views.isEmpty()) {
			lines.add(line);
		}

		int contentLength = 0;
		int contentThickness = 0;
		for (int i = 0; i < lines.size(); i++) {
			contentLength = Math.max(contentLength, lines.get(i).length);
			contentThickness += lines.get(i).thickness + (i > 0 ? spacing : 0);
		}
		int width = (horizontal ? contentLength : contentThickness) + paddingH;
		int height = (horizontal ? contentThickness : contentLength) + paddingV;
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		boolean horizontal = horizontal();
		int gravity = config.getGravity();
		int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
		int innerHeight = b - t - getPaddingTop() - getPaddingBottom();
		int mainRoom = horizontal ? innerWidth : innerHeight;
		int crossRoom = horizontal ? innerHeight : innerWidth;
		int spacing = (int) config.getLineSpacing();

		int totalThickness = 0;
		for (int i = 0; i < lines.size(); i++) {
			totalThickness += lines.get(i).thickness + (i > 0 ? spacing : 0);
		}
		int mainGravity = horizontal ? gravity & Gravity.HORIZONTAL_GRAVITY_MASK : gravity & Gravity.VERTICAL_GRAVITY_MASK;
		int crossGravity = horizontal ? gravity & Gravity.VERTICAL_GRAVITY_MASK : gravity & Gravity.HORIZONTAL_GRAVITY_MASK;

		int crossPos = offset(crossGravity, crossRoom - totalThickness, horizontal ? Gravity.BOTTOM : Gravity.RIGHT);
		for (int i = 0; i < lines.size(); i++) {
			Line line = lines.get(i);
			int spare = Math.max(0, mainRoom - line.length);
			int extra = 0;
			int mainPos;
			if (config.isAutoFit() && i < lines.size() - 1) {
				// 自动填满：除最后一行外，余下的空间平均分给该行的子控件
				extra = spare / line.views.size();
				mainPos = 0;
			} else {
				mainPos = offset(mainGravity, spare, horizontal ? Gravity.RIGHT : Gravity.BOTTOM);
			}
			for (int j = 0; j < line.views.size(); j++) {
				View child = line.views.get(j);
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int childLength = along(child, horizontal) + extra;
				int childAcross = across(child, horizontal);
				int crossOffset = offset(crossGravity, line.thickness - childAcross, horizontal ? Gravity.BOTTOM : Gravity.RIGHT);
				int left, top;
				if (horizontal) {
					left = getPaddingLeft() + mainPos + lp.leftMargin + extra / 2;
					top = getPaddingTop() + crossPos + crossOffset + lp.topMargin;
				} else {
					left = getPaddingLeft() + crossPos + crossOffset + lp.leftMargin;
					top = getPaddingTop() + mainPos + lp.topMargin + extra / 2;
				}
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
				mainPos += childLength;
			}
			crossPos += line.thickness + spacing;
		}
	}

	/**
	 * Where content starts in room to spare: 0 for start gravity, all of it for end, half for
	 * centre.
	 */
	private static int offset(int gravity, int spare, int endGravity) {
		if (spare <= 0) {
			return 0;
		}
		if (gravity == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER_VERTICAL) {
			return spare / 2;
		}
		if (gravity == endGravity) {
			return spare;
		}
		return 0;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}
}
