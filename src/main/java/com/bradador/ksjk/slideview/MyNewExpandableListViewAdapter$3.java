/*
 * Radio-button handler for children whose order status is neither 0 nor 1: it flips only the
 * tapped extra's checked flag, so several extras in one group can be checked. It then refreshes
 * the list so getChildView redraws the icons.
 */
package com.bradador.ksjk.slideview;

import android.view.View;

import unnamed.ExamExtra;
import unnamed.ExamWithExtra;

class MyNewExpandableListViewAdapter$3 implements View.OnClickListener
{
    final MyNewExpandableListViewAdapter adapter;
    private final ExamExtra child;
    private final int groupPosition;

    MyNewExpandableListViewAdapter$3(MyNewExpandableListViewAdapter adapter, ExamExtra child, int groupPosition)
    {
      this.adapter = adapter;
      this.child = child;
      this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v)
    {
        if(child.isChecked()==true){
            child.setChecked(false);
        }else{
            child.setChecked(true);
        }

        ExamWithExtra group = adapter.groups.get(groupPosition);

        adapter.notifyDataSetChanged();
    }
}
