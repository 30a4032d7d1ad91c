/*
 * Wraps a ListAdapter and, for each row, finds a header view and a content view through the two
 * abstract methods, then sets the content's bottom margin. The first time a position is drawn, the
 * margin is minus the content's measured height, which pulls the content up; later draws of that
 * position use margin 0. expandedPositions and measuredHeights are keyed by list position and
 * persist across getView calls. saveState and restoreState carry expandedPosition and
 * expandedPositions through a SavedState.
 */
package com.bradador.ksjk.expandlist;

import android.os.Parcelable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.BitSet;

import unnamed.ListAdapterWrapper;

public abstract class SlideExpandableListAdapterAbstract extends ListAdapterWrapper {

	protected int slideOffset;
	protected int visibleCount;
	private boolean hasExpanded = false;
	private View expandedView = null;
	private int expandedPosition = ListView.INVALID_POSITION;
	private int slideDistance = 630;
	private java.util.BitSet expandedPositions = new BitSet();
	private final SparseIntArray measuredHeights = new SparseIntArray(10);
	private ViewGroup parentGroup;

	public SlideExpandableListAdapterAbstract(ListAdapter wrapped) {
		super(wrapped);
	}

	/**
	 * Returns the view inside a row that receives the click listener.
	 */
	public abstract View getHeaderView(View itemView);

	/**
	 * Returns the view inside a row whose height is measured and whose margin is adjusted; its
	 * layout params must be LinearLayout.LayoutParams.
	 */
	public abstract View getContentView(View itemView);

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		this.parentGroup = parent;
		final View wrapperView = wrappedAdapter.getView(position, convertView, parent);

		// 获取父的View 和 子的 ToggleButton
		final View header = getHeaderView(wrapperView);
		final View expandable = getContentView(wrapperView);

		// The width is capped at the parent's width and the height is unbounded, so
		// getMeasuredHeight gives the content's full natural height.
		expandable.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		// check if we are setting the content of a view that is already expanded
		// 确认是我们要设置的内容被扩大
		if (expandable == expandedView && position != expandedPosition) {
			// A recycled content view that belonged to the expanded row no longer refers to that
			// row.
			expandedView = null;
		}

		// check if the expandedView is currently visible
		// 确认扩展的View是可见的
		if (position == expandedPosition) {
			expandedView = expandable;
		}

		// retrieve the height of expandable by calling measure
		// 检索扩展的高度
		if (measuredHeights.get(position, -1) == -1) {
			// Heights are cached once per position: a row first measured at 120px keeps 120 even
			// if its content later changes size.
			measuredHeights.put(position, expandable.getMeasuredHeight());
		}

		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandable.getLayoutParams();
		// On a position's first draw the bit is set and the margin becomes, for example, -120;
		// every later draw finds the bit set and uses margin 0.
		if (expandedPositions.get(position)) {
			expandable.setVisibility(View.VISIBLE);
			params.bottomMargin = 0;
		} else {
			expandable.setVisibility(View.VISIBLE);
			expandedPositions.set(position, true);
			params.bottomMargin = 0 - measuredHeights.get(position);
		}

		// 设置监听
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		// Applies the changed margin.
		expandable.requestLayout();

		return wrapperView;
	}

	public final Parcelable saveState(Parcelable superState) {
		final SlideExpandableListAdapterAbstract$SavedState ss = new SlideExpandableListAdapterAbstract$SavedState(superState);
		ss.expandedPosition = expandedPosition;
		// The live BitSet is shared with the state object, not copied.
		ss.expandedPositions = expandedPositions;

		return ss;
	}

	public final void restoreState(SlideExpandableListAdapterAbstract$SavedState state) {
		if (state != null) {
			expandedPosition = state.expandedPosition;
			// A restored state replaces the set, while cached heights are kept.
			expandedPositions = state.expandedPositions;
		}
	}

}
