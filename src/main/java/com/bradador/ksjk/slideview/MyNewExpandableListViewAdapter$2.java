/*
 * Radio-button handler for children whose order status is 1: it makes the group's extras act as a
 * single choice and then redraws the list.
 */
package com.bradador.ksjk.slideview;

import android.util.Log;
import android.view.View;

import java.util.List;

import unnamed.ExamExtra;
import unnamed.ExamWithExtra;

class MyNewExpandableListViewAdapter$2 implements View.OnClickListener
{
    final MyNewExpandableListViewAdapter adapter;
    private final int groupPosition;
    private final ExamExtra child;

    MyNewExpandableListViewAdapter$2(MyNewExpandableListViewAdapter adapter, int groupPosition, ExamExtra child)
    {
      this.adapter = adapter;
      this.groupPosition = groupPosition;
      this.child = child;
    }

    @Override
    public void onClick(View v)
    {
        ExamWithExtra group = adapter.groups.get(groupPosition);
        List<ExamExtra> extras = group.getExtras();

        for (ExamExtra extra : extras) {
            // Extras are matched by extra id, not by object. Tapping a child that is already
            // checked clears it too, so with ids 3 and 5, where 5 is checked, tapping 5 leaves
            // both unchecked.
            if (extra.getExtraId() == child.getExtraId() && !extra.isChecked()) {
                extra.setChecked(true);
            } else {
                extra.setChecked(false);
            }
            Log.e("item", extra.isChecked() + "");
        }
        adapter.notifyDataSetChanged();
    }
}
