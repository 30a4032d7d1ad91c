/*
 * Click handler for a child row's detail area: it opens ExamExtraDetails with the whole
 * ExamWithExtra group in a bundle under "examdetail". The Intent is stored in the shared
 * adapter.intent field before the activity starts, so that field holds the most recently launched
 * detail Intent.
 */
package com.bradador.ksjk.slideview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.ExamWithExtra;

class MyNewExpandableListViewAdapter$1 implements View.OnClickListener
{
    final MyNewExpandableListViewAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    MyNewExpandableListViewAdapter$1(MyNewExpandableListViewAdapter adapter, int groupPosition, int childPosition)
    {
      this.adapter = adapter;
      this.groupPosition = groupPosition;
      this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v)
    {
        adapter.intent = new Intent(adapter.context, ExamExtraDetails.class);
        ExamWithExtra examGroup = adapter.groups.get(groupPosition);
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupItem", examGroup);
        // The child index is shifted by two before it is sent, so child 0 goes out as position 2
        // and child 3 as position 5.
        bundle.putInt("position", childPosition + 2);
        adapter.intent.putExtra("examdetail", bundle);
        adapter.context.startActivity(adapter.intent);
    }
}
