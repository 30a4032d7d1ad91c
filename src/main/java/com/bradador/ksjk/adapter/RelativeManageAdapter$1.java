/*
 * Click listener that passes its row index to the RelationListAdapter's listener through onDelete;
 * when no listener is set, the click is ignored.
 */
package com.bradador.ksjk.adapter;

import android.view.View;

import unnamed.RelationListAdapter;

public class RelativeManageAdapter$1 implements View.OnClickListener {
    final RelationListAdapter adapter;
    private final int position;

    public RelativeManageAdapter$1(RelationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (RelationListAdapter.getListener(adapter) != null) {
            RelationListAdapter.getListener(adapter).onDelete(position);
        }
    }
}
