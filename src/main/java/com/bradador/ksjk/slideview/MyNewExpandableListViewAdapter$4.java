/*
 * Group radio handler: it records the tapped group as the adapter's selectedGroup and unchecks
 * every extra in every group. Each extra then gets an order status: the selected group's extra set
 * state for its own extras, and 0 for the extras of all other groups. getChildView reads those
 * statuses to decide whether each child is enabled and whether it acts as a single or a multiple
 * choice.
 */
package com.bradador.ksjk.slideview;

import android.view.View;
import android.widget.RadioButton;

import unnamed.ExamExtra;
import unnamed.ExamWithExtra;

class MyNewExpandableListViewAdapter$4 implements View.OnClickListener
{
    final MyNewExpandableListViewAdapter adapter;
    private final int groupPosition;
    private final RadioButton groupButton;

    MyNewExpandableListViewAdapter$4(
        MyNewExpandableListViewAdapter adapter, int groupPosition, RadioButton groupButton)
    {
      this.adapter = adapter;
      this.groupPosition = groupPosition;
      this.groupButton = groupButton;
    }

    @Override
    public void onClick(View v)
    {
        adapter.selectedGroup = groupPosition;
        ExamWithExtra group = adapter.groups.get(groupPosition);
        int extraSetState = group.getExtraSetState();
        int currentGroupPosition = 0;
        for (ExamWithExtra g : adapter.groups) {
            boolean isGroupSelected = (currentGroupPosition == groupPosition);
            g.setChecked(isGroupSelected);
            for (ExamExtra extra : g.getExtras()) {
                if (isGroupSelected) {
                    // For example, an extraSetState of 1 makes the chosen group's children
                    // single-choice through $2, and other non-zero values make them toggles
                    // through $3. Status 0 disables the children of every other group.
                    extra.setOrderStatus(extraSetState);
                } else {
                    extra.setOrderStatus(0);
                }
                extra.setChecked(false);
            }

            currentGroupPosition++;
        }
        // 将组合选中状态改变 并将点击checkbox获取到的状态设置进组合数据结构中
        adapter.groups.get(groupPosition).setChecked(this.groupButton.isChecked());
        // 组合状态为2时隐藏复选框
        if (adapter.groups.get(groupPosition).getOrderStatus() == 2){
            groupButton.setVisibility(View.GONE);
        }

        // 更新adapter
        adapter.notifyDataSetChanged();
    }
}
