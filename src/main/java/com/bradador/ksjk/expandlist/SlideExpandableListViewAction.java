/*
 * A SlideExpandableListView that wraps any adapter in a SlideExpandableWrapperAdapter built with
 * this view. It holds the action view ids and the action click listener that the wrapper's click
 * listeners read.
 */
package com.bradador.ksjk.expandlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import unnamed.SlideExpandableWrapperAdapter;

public class SlideExpandableListViewAction extends SlideExpandableListView {

    private int[] actionViewIds = null;
    /**
     * Package-private so the click listeners reach it through getAction; when it is null, clicks
     * are not forwarded.
     */
    SlideExpandableListViewAction$OnActionClickListener actionClickListener;

    public SlideExpandableListViewAction(Context context) {
        super(context);
    }

    public SlideExpandableListViewAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideExpandableListViewAction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Static accessor for the private ids; it returns the array itself, not a copy.
     */
    public static int[] getActionViewIds(SlideExpandableListViewAction action) {
        return action.actionViewIds;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        SlideExpandableWrapperAdapter slideExpandableWrapperAdapter = new SlideExpandableWrapperAdapter(this, adapter);
        // super.setAdapter wraps this wrapper again in a SlideExpandableListAdapter, so rows pass
        // through both.
        super.setAdapter(slideExpandableWrapperAdapter);
    }
}
