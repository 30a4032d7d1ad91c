/*
 * A ListView that wraps any adapter it is given in a SlideExpandableListAdapter, and saves and
 * restores that wrapper's expansion state together with the view's own instance state. Touch
 * interception requires both the ListView's own decision and the gesture detector's result.
 */
package com.bradador.ksjk.expandlist;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.SlideExpandableListAdapter;
import unnamed.VerticalScrollDetector;

public class SlideExpandableListView extends ListView{

	private SlideExpandableListAdapter adapterWrapper;
	private GestureDetector gestureDetector;

	public SlideExpandableListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public SlideExpandableListView(Context context)
	{
		super(context);
	}

	public SlideExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Only this two-argument constructor creates the gesture detector; views built with the
		// other constructors have none.
		this.gestureDetector = new GestureDetector(new VerticalScrollDetector(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The caller's adapter is wrapped before it reaches ListView, so rows are produced through
		// the wrapper's getView.
		this.adapterWrapper = new SlideExpandableListAdapter(adapter, (byte) 0);
		super.setAdapter(this.adapterWrapper);
	}

	@Override
	public Parcelable onSaveInstanceState()
	{

		if (this.adapterWrapper != null)
		{
			// The wrapper nests the ListView state inside its SavedState, so both are saved
			// together.
			Parcelable p = this.adapterWrapper.saveState(super.onSaveInstanceState());
			return p;
		}
		return super.onSaveInstanceState();

	}

	/**
	 * 监听手势
	 */
	@Override
	public boolean onInterceptTouchEvent (MotionEvent event)
	{
		// The && short-circuits: when ListView does not intercept, the detector never sees the
		// event.
		return (super.onInterceptTouchEvent(event)) && (this.gestureDetector.onTouchEvent(event));
	}


	@Override
	public void onRestoreInstanceState(Parcelable parcel)
	{
		// Any state not built by the wrapper goes straight to ListView.
		if (!(parcel instanceof SlideExpandableListAdapterAbstract$SavedState))
		{
			super.onRestoreInstanceState(parcel);
			return;
		}
		SlideExpandableListAdapterAbstract$SavedState salvedState =  (SlideExpandableListAdapterAbstract$SavedState)parcel;
		// The nested ListView state is restored first, then the expansion state if an adapter is
		// already set.
		super.onRestoreInstanceState(salvedState.getSuperState());
		if (this.adapterWrapper != null)
			this.adapterWrapper.restoreState(salvedState);
	}
}
