/*
 * Two-level list adapter: ExamWithExtra groups are shown as packages and their ExamExtra children
 * as extras, both drawn as radio-style rows. getGroupView works out each group's state from
 * isOrdered and the Validatable rule, and writes order statuses into the extras. getChildView
 * reads those statuses to choose each child's icon, its enabled state and its click handler. The
 * click handlers $1 to $5 share the package-private groups, selectedGroup, context and intent
 * fields, and call notifyDataSetChanged to redraw. Callers read the outcome through
 * getSelectedGroup and getSelectedChildren.
 */
package com.bradador.ksjk.slideview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildViewHolder;
import unnamed.ExamExtra;
import unnamed.ExamWithExtra;
import unnamed.GroupViewHolder;
import unnamed.Validatable;

public final class MyNewExpandableListViewAdapter extends BaseExpandableListAdapter {

	/**
	 * Set to 1 once any ordered group has been drawn, and never reset afterwards. From then on,
	 * unselected groups use the group_uncheck icon instead of radiooff.
	 */
	private int hasCheckedGroup = 0;
	/**
	 * 效验规则
	 */
	Validatable selectionRule;

	/**
	 * Index into groups of the chosen package, or -1 when none is chosen. It is written by group
	 * clicks ($4) and when an ordered group is drawn, and read by getSelectedGroup and
	 * getSelectedChildren.
	 */
	int selectedGroup = -1;

	/**
	 * To inflate the components
	 */
	private LayoutInflater inflater;

	/**
	 * The children items
	 */
	List<ExamExtra> children = new ArrayList<ExamExtra>();

	/**
	 * The root groups
	 */
	List<ExamWithExtra> groups;
	Context context = null;
	/**
	 * Shared with the click handlers $1 and $5, which overwrite it with each detail Intent they
	 * launch.
	 */
	Intent intent = null;

	/**
	 * Initialize the fields
	 * 
	 * @param context
	 */
	public MyNewExpandableListViewAdapter(Context context,
			List<ExamWithExtra> groups, Validatable selectionRule) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.selectionRule = selectionRule;
	}

	/**
	 * Returns null when the group is null or its extras list is null or empty. Otherwise it
	 * returns the extra at childPosition.
	 */
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// 根据groupPosition得到相应的父项
		ExamWithExtra examGroup = groups.get(groupPosition);
		if (examGroup == null) {
			return null;
		} else {
			if (examGroup.getExtras() == null || examGroup.getExtras().isEmpty()) {
				return null;
			}

			return examGroup.getExtras().get(childPosition);
		}
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * A single holder field is reused across all child rows and only refers to the row currently
	 * being bound. Child rows keep a GroupViewHolder in their tag, so the cast on getTag must
	 * match that type.
	 */
	GroupViewHolder childHolder = null;
	@Override
	public final View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		
		ExamExtra child = (ExamExtra) getChild(groupPosition, childPosition);
		childHolder = null;
		// Only a freshly inflated row looks up its views and stores them in the tag. Recycled rows
		// reuse the stored holder.
		if (convertView == null) {
			childHolder = new GroupViewHolder(this);
			convertView = inflater.inflate(R.layout.children_item, null);

			childHolder.name = (TextView) convertView.findViewById(R.id.extra_pay_mode_paytips);
			childHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.checkupinfo_detail);
			childHolder.summary = (TextView) convertView
					.findViewById(R.id.extra_pay_mode_suitablecrowd);
			convertView.setTag(childHolder);
		} else {
			childHolder = (GroupViewHolder) convertView.getTag();
		}

		// The radio button is looked up on every bind rather than when the row is inflated.
		RadioButton button = (RadioButton) convertView.findViewById(R.id.children_cb);

		childHolder.radio = button;

		// A new listener is attached on every bind, so a recycled row opens the details of the
		// child it now shows.
		childHolder.layout.setOnClickListener(new MyNewExpandableListViewAdapter$1(this,
				groupPosition, childPosition));
		childHolder.name.setVisibility(View.VISIBLE);

		childHolder.radio.setText("  " + child.getName());
		childHolder.name.setText(child.getPayTips());
		childHolder.summary.setText("  " + child.getSuitableCrowd());

		boolean isChecked = groups.get(groupPosition).getChecked();
		boolean isOrdered = groups.get(groupPosition).isOrdered();

		childHolder.radio.setEnabled(true);

		// Order statuses are written by getGroupView and $4. Status 0 shows the child read-only,
		// with the child_check or nocheck icon. Any other value makes it clickable, with the
		// ck_ckecked or ck_unckeck icon.
		int initOrderState = child.getOrderStatus();
		
		if(initOrderState==0){
			childHolder.radio.setClickable(false);
			childHolder.radio.setEnabled(false);
			if(child.isChecked()){
				childHolder.radio.setButtonDrawable(R.drawable.child_check);
			}else{
				childHolder.radio.setButtonDrawable(R.drawable.nocheck);
			}
		}else{
			childHolder.radio.setClickable(true);
			childHolder.radio.setEnabled(true);
			if(child.isChecked()){
				childHolder.radio.setButtonDrawable(R.drawable.ck_ckecked);
			}else{
				childHolder.radio.setButtonDrawable(R.drawable.ck_unckeck);
			}
		}

		// Status 1 attaches $2, which makes the group's children a single choice. Any status other
		// than 0 or 1 attaches $3, which toggles each child on its own. Status 0 attaches no
		// listener.
		switch (initOrderState) {
		case 0:

			break;
		case 1:

			childHolder.radio
					.setOnClickListener(new MyNewExpandableListViewAdapter$2(this,
							groupPosition, child));

			break;

		default:
			childHolder.radio.setOnClickListener(new MyNewExpandableListViewAdapter$3(this, child, groupPosition));
			break;
		}

		return convertView;
	}

	/**
	 * Uses the same null and empty checks as getChild, so a group with no extras reports 0
	 * children.
	 */
	@Override
	public final int getChildrenCount(int groupPosition) {

		// 根据groupPosition得到相应的父项
		ExamWithExtra examGroup = groups.get(groupPosition);
		if (examGroup == null) {
			return 0;
		} else {
			if (examGroup.getExtras() == null || examGroup.getExtras().isEmpty()) {
				return 0;
			}

			return examGroup.getExtras().size();
		}
	}

	/**
	 * Called by the layout to get the group data
	 * 
	 * @param groupPosition
	 *            - the position in the list
	 * @return the group at that position in the group list
	 */
	@Override
	public final Object getGroup(int groupPosition) {

		return groups == null ? null : groups.get(groupPosition);
	}

	/**
	 * To get the group count
	 * 
	 * @return the number of groups
	 */
	@Override
	public final int getGroupCount() {

		return groups == null ? 0 : groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {

		return groupPosition;
	}

	/**
	 * To get the group rows
	 * 
	 * @param groupPosition
	 *            - the group selected position
	 * @param isExpanded
	 *            - does the group is expanded
	 * @param convertView
	 *            - the convert view
	 * @param parent
	 *            - the view's parent
	 * @return the group view
	 */
	@Override
	public final View getGroupView(final int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent) {
		ExamWithExtra examGroup = null;
		ChildViewHolder holder;
		// Any exception thrown while binding is printed and swallowed, and convertView is returned
		// in whatever state it reached.
		try {
			examGroup = groups.get(groupPosition);
			if (convertView != null) {
				holder = (ChildViewHolder) convertView.getTag();
			} else {
				holder = new ChildViewHolder(this);
				convertView = inflater.inflate(R.layout.group_item, null);
				holder.layout = (RelativeLayout) convertView
						.findViewById(R.id.group_text_info_item);
				holder.name = (TextView) convertView
						.findViewById(R.id.exam_pay_mode_name);
				convertView.setTag(holder);
			}
			// Like the child radio, the group radio is looked up on every bind.
			RadioButton button = (RadioButton) convertView.findViewById(R.id.group_cb_img);
			holder.radio = button;

			holder.radio.setText(examGroup.getName());
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(examGroup.getPayTips());
			holder.radio.setText(examGroup.getName());

			ExamWithExtra item = groups.get(groupPosition);
			// For a group that is already ordered, the button is disabled and shown with
			// group_check, and the group becomes selectedGroup. The extras of every group are then
			// updated. If selectionRule.isValid() is false, ordered extras are checked and every
			// status is set to 0, making them read-only. Otherwise each extra takes this group's
			// extra set state.
			if (item.isOrdered()) {
				hasCheckedGroup = 1;
				// 设置点击之后不可再点击
				for (int i = 0; i < groups.size(); i++) {
					holder.radio.setEnabled(false);
					button.setButtonDrawable(R.drawable.group_check);
					selectedGroup = groupPosition;
					
					// Relies on SlideMainActivity.instance having already been set in that
					// activity's onCreate.
					int currentFragment = SlideMainActivity.instance.getCurrentTab();
					if(currentFragment == 0 || currentFragment == 1 ){
						// 取得当前的Fragment
						SlideMainActivity.instance.getCurrentFragment();
					}
					
					// Only this extras update depends on i. The button setup, selectedGroup and
					// tab lookup above repeat unchanged on each pass.
					ExamWithExtra group = groups.get(i);
					for (ExamExtra extra : group.getExtras()) {
						if (!selectionRule.isValid()) {
							if (extra.isOrdered())
								extra.setChecked(true);
							extra.setOrderStatus(0);
						} else{
							extra.setOrderStatus(item.getExtraSetState());
						}
					}
				}
				selectedGroup = groupPosition;
				for (ExamExtra extra : examGroup.getExtras()) {
					if (!selectionRule.isValid()) {
						if (extra.isOrdered())
							extra.setChecked(true);
						extra.setOrderStatus(0);
					} else{
						extra.setOrderStatus(item.getExtraSetState());
					}
				}
				holder.name.setVisibility(View.VISIBLE);
				// Replaces the pay tips text with a booked label.
				holder.name.setText(" |  已预约");
			} else { // 将所有子项初始化状态设置为空心
				holder.radio.setEnabled(true);
				// Until a group is selected, every group that is drawn has its extras forced to
				// status 0, so its children stay read-only. Once a group is selected, the statuses
				// set by $4 are kept.
				if (selectedGroup < 0) {
					for (ExamExtra extra : examGroup.getExtras()) {
						extra.setOrderStatus(0);
					}
				}
				// 根据选中状态设置组合复选框图标
				if (groupPosition == selectedGroup) {
					// For example, with selectedGroup 2, group 2 shows radioin. The other groups
					// show group_uncheck if an ordered group has been drawn, and radiooff
					// otherwise.
					button.setButtonDrawable(R.drawable.radioin);
				} else if (hasCheckedGroup == 1) {
					button.setButtonDrawable(R.drawable.group_uncheck);
				} else {
					button.setButtonDrawable(R.drawable.radiooff);
				}
			}
			// Both listeners are rebuilt on every bind, so the positions they capture match the
			// group now shown.
			holder.radio.setOnClickListener(new MyNewExpandableListViewAdapter$4(this, groupPosition, button));
			holder.layout.setOnClickListener(new MyNewExpandableListViewAdapter$5(this, groupPosition));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	
	/**
	 * Children are never selectable, so taps are handled only by the layout and radio listeners.
	 */
	@Override
	public final boolean isChildSelectable(int groupPosition,
			int childPosition) {

		return false;
	}

	@Override
	public final boolean hasStableIds() {

		return false;
	}

	/**
	 * Set the group list
	 * 
	 * @param groups
	 *            - the data to set
	 */
	public final void setGroups(List<ExamWithExtra> groups) {

		// selectedGroup and hasCheckedGroup are not reset here, so an earlier selection index
		// still applies to the new list.
		this.groups = groups;
		notifyDataSetChanged();
	}

	/**
	 * Returns null when nothing is selected. Otherwise it returns a new list of the selected
	 * group's checked extras; for example, extras A, B and C with only B checked give [B].
	 */
	public final List<ExamExtra> getSelectedChildren() {
		if (selectedGroup < 0)
			return null;

		ExamWithExtra group = getSelectedGroup();
		if (group == null)
			return null;

		List<ExamExtra> selectedChildren = new ArrayList<>();
		for (ExamExtra extra : group.extras) {
			if (extra.isChecked())
				selectedChildren.add(extra);
		}

		return selectedChildren;

	}

	/**
	 * Precondition: selectedGroup must be a valid index into the current groups list.
	 */
	public final ExamWithExtra getSelectedGroup() {
		if (selectedGroup < 0)
			return null;
		return groups.get(selectedGroup);
	}
}
