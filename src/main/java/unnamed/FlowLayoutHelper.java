package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measures and places the children of FlowRadioGroup and FlowCheckBoxGroup left to right, starting
 * a new row when the next child does not fit in the width. Child margins are honoured.
 */
public final class FlowLayoutHelper {

	private final Context context;
	private int measuredWidth = 0;
	private int measuredHeight = 0;

	public FlowLayoutHelper(Context context) {
		this.context = context;
	}

	public final int getMeasuredWidth() {
		return measuredWidth;
	}

	public final int getMeasuredHeight() {
		return measuredHeight;
	}

	/**
	 * Measures every visible child and works out the group size. The height is the sum of the row
	 * heights; the width is the given width unless the spec is UNSPECIFIED (widest row) or AT_MOST
	 * with narrower content.
	 */
	public final void measure(ViewGroup group, int widthMeasureSpec) {
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int paddingH = group.getPaddingLeft() + group.getPaddingRight();
		int paddingV = group.getPaddingTop() + group.getPaddingBottom();
		int maxLineWidth = widthMode == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - paddingH;
		int childWidthSpec = widthMode == View.MeasureSpec.UNSPECIFIED ? widthMeasureSpec
				: View.MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - paddingH), View.MeasureSpec.AT_MOST);
		int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		int lineWidth = 0, lineHeight = 0, widest = 0, totalHeight = 0;
		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = group.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			int marginH = horizontalMargins(lp);
			int marginV = verticalMargins(lp);
			int width = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width;
			int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
			child.measure(ViewGroup.getChildMeasureSpec(childWidthSpec, marginH, width),
					ViewGroup.getChildMeasureSpec(childHeightSpec, marginV, height));
			int cw = child.getMeasuredWidth() + marginH;
			int ch = child.getMeasuredHeight() + marginV;
			if (lineWidth > 0 && lineWidth + cw > maxLineWidth) {
				// 换行
				widest = Math.max(widest, lineWidth);
				totalHeight += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		widest = Math.max(widest, lineWidth);
		totalHeight += lineHeight;

		if (widthMode == View.MeasureSpec.EXACTLY) {
			measuredWidth = widthSize;
		} else if (widthMode == View.MeasureSpec.AT_MOST) {
			measuredWidth = Math.min(widthSize, widest + paddingH);
		} else {
			measuredWidth = widest + paddingH;
		}
		measuredHeight = totalHeight + paddingV;
	}

	/**
	 * Places the children in rows within the group's horizontal bounds, in the same way measure
	 * counted them. The children must have been measured.
	 */
	public static void layoutChildren(ViewGroup group, int left, int right) {
		int maxRight = right - left - group.getPaddingRight();
		int x = group.getPaddingLeft();
		int y = group.getPaddingTop();
		int lineHeight = 0;
		int count = group.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = group.getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			int leftMargin = 0, topMargin = 0;
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				leftMargin = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
				topMargin = ((ViewGroup.MarginLayoutParams) lp).topMargin;
			}
			int cw = child.getMeasuredWidth() + horizontalMargins(lp);
			int ch = child.getMeasuredHeight() + verticalMargins(lp);
			if (x > group.getPaddingLeft() && x + cw > maxRight) {
				x = group.getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			child.layout(x + leftMargin, y + topMargin, x + leftMargin + child.getMeasuredWidth(),
					y + topMargin + child.getMeasuredHeight());
			x += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
	}

	private static int horizontalMargins(ViewGroup.LayoutParams lp) {
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			return ((ViewGroup.MarginLayoutParams) lp).leftMargin + ((ViewGroup.MarginLayoutParams) lp).rightMargin;
		}
		return 0;
	}

	private static int verticalMargins(ViewGroup.LayoutParams lp) {
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			return ((ViewGroup.MarginLayoutParams) lp).topMargin + ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
		}
		return 0;
	}
}
