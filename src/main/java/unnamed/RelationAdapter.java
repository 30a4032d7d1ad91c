/*
 * Adapter over a list of Customer records for a HealthRelationList screen. It stores the list
 * reference it is given, not a copy, so changes to that list show on the next redraw. getView
 * inflates a row only when no recycled view is passed in, hides the delete and edit parts then,
 * and keeps the looked-up views in a RelationViewHolder set as the row's tag. Every call fills the
 * name, the last exam set, the exam date and the gender icon.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.HealthRelationList;

import java.util.ArrayList;

/**
 * Plain list of relatives for picking whose reports to show. It uses the relation list's row
 * without the delete part and the edit icon; a tap on the row is handled by the list's
 * RelationItemClickListener.
 */
public final class RelationAdapter extends BaseAdapter
{
	final HealthRelationList activity;
	private ArrayList<Customer> relations;

	public RelationAdapter(HealthRelationList activity, ArrayList<Customer> relations)
	{
		this.activity = activity;
		this.relations = relations;
	}

	/**
	 * Replaces the list and redraws at once.
	 */
	public final void updateData(ArrayList<Customer> relations)
	{
		this.relations = relations;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount()
	{
		// A null list counts as empty, so a list view never asks getItem or getView for a row in
		// that case.
		return relations == null ? 0 : relations.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return relations.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		RelationViewHolder holder;
		// The two visibility calls run only in this branch: a recycled row keeps what was set when
		// it was inflated, and its holder comes back from the tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.relation_list_item, parent, false);
			holder = new RelationViewHolder();
			holder.rightLayout = ((RelativeLayout)convertView.findViewById(R.id.item_right));
			holder.sexIcon = ((ImageView)convertView.findViewById(R.id.iv_sex));
			holder.editIcon = ((ImageView)convertView.findViewById(R.id.iv_edit));
			holder.titleText = ((TextView)convertView.findViewById(R.id.tv_title));
			holder.messageText = ((TextView)convertView.findViewById(R.id.tv_msg));
			holder.timeText = ((TextView)convertView.findViewById(R.id.tv_time));
			// 只选择亲友，不删除也不编辑
			holder.rightLayout.setVisibility(View.GONE);
			holder.editIcon.setVisibility(View.INVISIBLE);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RelationViewHolder)convertView.getTag();
		}
		Customer customer = relations.get(position);
		holder.titleText.setText(customer.getName());
		// A null or empty set name shows 已约套餐：无; any other name is appended after the colon.
		if ("".equals(customer.getLastExamSetName()) || (customer.getLastExamSetName() == null))
			holder.messageText.setText("已约套餐：无");
		else
			holder.messageText.setText("已约套餐：" + customer.getLastExamSetName());
		holder.timeText.setText(customer.getLastExamDate());
		// Gender 2 gives the female icon; every other value, such as 1 or 0, gives the male icon.
		if (customer.getGender().shortValue() == 2)
			holder.sexIcon.setBackgroundResource(R.drawable.female);
		else
			holder.sexIcon.setBackgroundResource(R.drawable.male);
		return convertView;
	}
}
