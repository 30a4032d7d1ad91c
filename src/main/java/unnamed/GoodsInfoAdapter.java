/*
 * Lists CardInfo entries as rows showing name, action name and card number, and reuses each row's
 * GoodsViewHolder through its tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.ksjk.R;

import java.util.List;

/**
 * 商品包裹的适配器
 * 
 * @category 商品包裹的适配器
 * 
 * 
 */
public final class GoodsInfoAdapter extends BaseAdapter {
	private List<CardInfo> items;
	private Context context = null;
	private int selected = 0;

	public GoodsInfoAdapter(Context context, List<CardInfo> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Swaps the list without calling notifyDataSetChanged, so the caller must trigger the refresh.
	 */
	public final void setItems(List<CardInfo> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// items must be non-null here; there is no null check.
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_info_item, parent, false);
			holder = new GoodsViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.service_incount__name);
			holder.dateView = (TextView) convertView.findViewById(R.id.service_incount_date);
			holder.numView = (TextView) convertView.findViewById(R.id.service_incount_num);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// Every view is set on each call, so nothing from a recycled row's previous entry stays
		// visible.
		CardInfo goodsItem = items.get(position);
		holder.nameView.setText(goodsItem.name);
		// The view found under the date id shows the card's actionName.
		holder.dateView.setText(goodsItem.actionName);
		holder.numView.setText(goodsItem.cardNumber);

		return convertView;
	}
}
