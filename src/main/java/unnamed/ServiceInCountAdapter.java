/*
 * Lists CardInfo entries as service cards and picks the background, action text, text color and
 * detail icon from each card's status. Each bind attaches new click listeners that carry the row's
 * position to the action area and the alternate detail image. getCount and getItem treat a null
 * list as empty, and setItems redraws the list at once.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.adapter.CardListAdapter$1;
import com.bradador.ksjk.adapter.CardListAdapter$2;
import com.bradador.ksjk.utils.StringUtils;

import java.util.List;

/**
 * 用来显示服务中的单项
 * 
 * 
 */
public final class ServiceInCountAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	StringUtils stringUtils = new StringUtils();
	private Context context;
	private List<CardInfo> items = null;
	private LayoutInflater inflater;
	/**
	 * Public and reassigned on every getView call, so it holds the holder of the row bound most
	 * recently.
	 */
	public ServiceInCountViewHolder holder = null;

	@SuppressWarnings("unused")
	public ServiceInCountAdapter(Context context, List<CardInfo> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Static accessors give other classes the adapter's list and context.
	 */
	public static List getItems(ServiceInCountAdapter adapter) {
		return adapter.items;
	}

	public static Context getContext(ServiceInCountAdapter adapter) {
		return adapter.context;
	}

	public final void setItems(List<CardInfo> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.service_incount_list_item, null);
			holder = new ServiceInCountViewHolder();
			holder.cardIdView = (TextView) convertView.findViewById(R.id.card_info_id);
			holder.nameView = (TextView) convertView.findViewById(R.id.service_incount__name);
			holder.detailImage = (ImageView) convertView.findViewById(R.id.extra_img_info_detail);
			holder.gotoDetailView = (TextView) convertView.findViewById(R.id.goto_service_detail);
			holder.numView = (TextView) convertView.findViewById(R.id.service_incount_num);
			holder.dateView = (TextView) convertView.findViewById(R.id.service_incount_date);
			holder.infoItemLayout = (LinearLayout) convertView.findViewById(R.id.service_incount_info_item);
			holder.numLayout = (LinearLayout) convertView.findViewById(R.id.service_incount_num_ll);
			holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.service_incount_date_ll);
			holder.goActLayout = (LinearLayout) convertView.findViewById(R.id.service_incount_goact_ll);
			holder.detailImageAlt = (ImageView) convertView.findViewById(R.id.service_myincount_detail);
			convertView.setTag(holder);
		} else {
			holder = (ServiceInCountViewHolder) convertView.getTag();
		}

		// With a null or empty list the row is returned unfilled; getCount is 0 then, so a list
		// view normally asks for no rows.
		if (items == null || items.size() <= 0)
			return convertView;
		CardInfo cardInfo = items.get(position);

		int status = cardInfo.status;
		holder.nameView.setText(cardInfo.name);
		// Only an empty string hides the number or date block; any other value, including null,
		// leaves it visible.
		holder.numLayout.setVisibility("".equals(cardInfo.cardNumber) ? View.GONE : View.VISIBLE);
		holder.dateLayout.setVisibility("".equals(cardInfo.expirationDate) ? View.GONE : View.VISIBLE);

		holder.numView.setText(cardInfo.cardNumber);
		holder.dateView.setText(cardInfo.expirationDate);
		// setOnClickListener also makes the layout clickable again, so a row recycled from status
		// 2 regains clicks here. For status 2 the later setClickable(false) wins.
		holder.goActLayout.setOnClickListener(new CardListAdapter$1(this, position, cardInfo));

		// Status 0 shows the card's actionName, status 1 shows 已冻结, and status 2 shows 已使用 in gray
		// with the detail icon hidden. Statuses 0 and 1 make the icon visible again, so a row
		// recycled from status 2 is restored. Any other status changes none of these views, so
		// they keep what the recycled row last showed.
		if (status == 0) {
			holder.infoItemLayout.setBackgroundResource(R.drawable.service_info_bg_in);
			holder.gotoDetailView.setText(cardInfo.actionName);
			holder.detailImage.setVisibility(View.VISIBLE);
			holder.gotoDetailView.setTextColor(context.getResources().getColor(R.color.neworange));
		} else if (status == 1) {// 已冻结
			holder.infoItemLayout.setBackgroundResource(R.drawable.service_info_bg_in);
			holder.gotoDetailView.setText("已冻结");
			holder.detailImage.setVisibility(View.VISIBLE);
			holder.gotoDetailView.setTextColor(context.getResources().getColor(R.color.neworange));
		} else if (status == 2) {// 已使用
			holder.infoItemLayout.setBackgroundResource(R.drawable.service_info_bg);
			holder.gotoDetailView.setText("已使用");
			holder.gotoDetailView.setTextColor(context.getResources().getColor(R.color.gray));
			holder.goActLayout.setClickable(false);
			holder.detailImage.setVisibility(View.INVISIBLE);
		}
		holder.detailImageAlt.setOnClickListener(new CardListAdapter$2(this, position));
		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long position) {
	}

	@Override
	public final int getCount() {
		// Null-safe count, matching getItem's null check.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

}
