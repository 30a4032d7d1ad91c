/*
 * Binds a list of AddressModel entries to list rows and reuses each row's views through an
 * AddressViewHolder kept in the row's tag. Each row's icon depends on two static fields of
 * StoreAddressManageActivity. In editing mode every row shows an arrow-style icon. Otherwise only
 * the row at selectedIndex shows the selected icon.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.store.StoreAddressManageActivity;

import java.util.ArrayList;

public final class AddressListAdapter extends BaseAdapter {
	Context context;
	ArrayList<AddressModel> items = new ArrayList<AddressModel>();

	/**
	 * Public constructor.
	 */
	public AddressListAdapter(Context context, ArrayList<AddressModel> items) {
		this.items = items;
		this.context = context;
	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
	 * trigger the redraw.
	 */
	public final void setItems(ArrayList<AddressModel> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		final AddressModel address = items.get(position);
		AddressViewHolder holder = null;
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item_style, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone_num);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
			holder.iconView = convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		// Tags the icon with this row's AddressModel, so code holding the icon view can read the
		// address it belongs to.
		holder.iconView.setTag(address);

		// Every branch sets the icon's visibility, so a recycled row never keeps its previous
		// row's icon. INVISIBLE keeps the icon's space in the layout.
		if (StoreAddressManageActivity.isEditing) {
			holder.iconView.setBackgroundResource(R.drawable.right_point_pg);
			holder.iconView.setVisibility(View.VISIBLE);
		} else if (StoreAddressManageActivity.selectedIndex == position) {
			holder.iconView.setBackgroundResource(R.drawable.select_red);
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setVisibility(View.INVISIBLE);
		}

		holder.nameView.setText(address.getName());
		holder.phoneView.setText(address.getPhone());
		holder.addressView.setText(address.getAddress());
		return convertView;
	}
}
