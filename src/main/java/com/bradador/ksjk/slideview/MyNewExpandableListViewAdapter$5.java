/*
 * Click handler for a group row's text area: it opens ExamExtraDetails with the group's
 * ExamWithExtra bundled under "examdetail". Unlike the child handler, it sends no "position"
 * value.
 */
package com.bradador.ksjk.slideview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.ExamWithExtra;

class MyNewExpandableListViewAdapter$5 implements View.OnClickListener
{
    final MyNewExpandableListViewAdapter adapter;
    private final int groupPosition;

    MyNewExpandableListViewAdapter$5(MyNewExpandableListViewAdapter adapter, int groupPosition)
    {
      this.adapter = adapter;
      this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v)
    {
        adapter.intent = new Intent(adapter.context, ExamExtraDetails.class);
        ExamWithExtra examGroup = adapter.groups.get(groupPosition);
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupItem", examGroup);
        adapter.intent.putExtra("examdetail", bundle);
        adapter.context.startActivity(adapter.intent);
    }
}
