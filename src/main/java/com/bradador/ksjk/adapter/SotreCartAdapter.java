/*
 * Binds each StoreCart in the shared list to a recycled cart row. The static
 * HealthStoreCartActivity.normalMode flag decides which of the row's two layouts shows, and the
 * item's selected flag picks the select icon. The product picture comes from NativeImageLoader,
 * either as a direct result or later through a callback that checks the row still shows the same
 * URL. The list is held by reference, so the adapter always reads the caller's current contents.
 * Two static accessors let code outside the adapter reach the activity and the list.
 */
package com.bradador.ksjk.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.store.HealthStoreCartActivity;
import com.bradador.ksjk.ui.store.HealthStoreCreateOderActivity;
import com.bradador.ksjk.utils.NativeImageLoader;
import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

import java.util.ArrayList;

import unnamed.StoreCart;

/**
 * 购物车列表适配器。Every row has a select icon; in normal mode it shows the price and quantity,
 * in edit mode (HealthStoreCartActivity.normalMode false) the minus / plus quantity editor.
 */
public class SotreCartAdapter extends BaseAdapter {

	private final HealthStoreCartActivity activity;
	/**
	 * Positions index straight into this list, so getCount and getView reflect whatever the owner
	 * has put in it.
	 */
	private final ArrayList<StoreCart> items;
	private final ListView listView;

	public SotreCartAdapter(HealthStoreCartActivity activity, ArrayList<StoreCart> items, ListView listView) {
		this.activity = activity;
		this.items = items;
		this.listView = listView;
	}

	public static HealthStoreCartActivity getActivity(SotreCartAdapter adapter) {
		return adapter.activity;
	}

	public static ArrayList<StoreCart> getItems(SotreCartAdapter adapter) {
		return adapter.items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes when items are inserted or removed
		// before it.
		return position;
	}

	/**
	 * Stored in the row's tag so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		TextView nameView;
		TextView descriptionView;
		TextView priceView;
		TextView accountsView;
		TextView plusAccountView;
		ImageView pictureView;
		ImageView selectView;
		View editLayout;
		View commitLayout;
		View minusButton;
		View plusButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		StoreCart item = items.get(position);
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views looked up once. Otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.store_cart_list_item_style, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.itv_cart_product_name);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_procuct_description);
			holder.priceView = (TextView) convertView.findViewById(R.id.itv_cart_product_price);
			holder.accountsView = (TextView) convertView.findViewById(R.id.tv_accounts);
			holder.plusAccountView = (TextView) convertView.findViewById(R.id.tv_plus_account);
			holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_cart_product_pc);
			holder.selectView = (ImageView) convertView.findViewById(R.id.iv_single_select);
			holder.editLayout = convertView.findViewById(R.id.ll_cart_item_edit);
			holder.commitLayout = convertView.findViewById(R.id.rl_cart_item_commit);
			holder.minusButton = convertView.findViewById(R.id.ibtn_minus);
			holder.plusButton = convertView.findViewById(R.id.ibtn_plus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 编辑状态显示数量加减，否则显示价格与数量
		if (HealthStoreCartActivity.normalMode) {
			// Each branch sets both layouts, because a recycled row may still show the other
			// mode's state.
			holder.editLayout.setVisibility(View.GONE);
			holder.commitLayout.setVisibility(View.VISIBLE);
		} else {
			holder.editLayout.setVisibility(View.VISIBLE);
			holder.commitLayout.setVisibility(View.GONE);
		}
		holder.selectView.setVisibility(View.VISIBLE);
		// Only a selected value of 1 shows the checked icon; 0 or any other value shows the empty
		// one.
		holder.selectView.setBackgroundResource(item.getSelected() == 1 ? R.drawable.select : R.drawable.select_none);
		// The item goes into the icon's tag, while the listener below is built with only the
		// adapter.
		holder.selectView.setTag(item);
		holder.selectView.setOnClickListener(new SotreCartAdapter$4(this));
		// Listeners are replaced on every bind, so a recycled row's buttons capture this row's
		// item and not the previous one's.
		holder.minusButton.setOnClickListener(new SotreCartAdapter$2(this, item));
		holder.plusButton.setOnClickListener(new SotreCartAdapter$3(this, item));

		holder.nameView.setText(item.getProductName());
		holder.descriptionView.setText(HealthStoreCreateOderActivity.getAttributeText(item));
		holder.priceView.setText(String.valueOf(item.getPrice()));
		// For a quantity of 3, this shows "x3" and the next line shows the bare "3".
		holder.accountsView.setText("x" + item.getQuantity());
		holder.plusAccountView.setText(String.valueOf(item.getQuantity()));

		// The URL tag lets the callback check that this row's image still shows this item.
		String picUrl = item.getPictureUrl();
		holder.pictureView.setTag(picUrl);
		final ImageView pictureView = holder.pictureView;
		Bitmap bmp = new NativeImageLoader().loadNativeImage(picUrl, null, new NativeImageLoader$NativeImageCallBack() {
			@Override
			public void onImageLoader(Bitmap bitmap, String url) {
				// The callback can arrive after the row was recycled for another item. Comparing
				// url with the view's current tag drops such late images.
				if (bitmap != null && url != null && url.equals(pictureView.getTag())) {
					pictureView.setImageBitmap(bitmap);
				}
			}
		});
		// With no bitmap yet, the placeholder is set, which also clears a picture left over from a
		// recycled row.
		if (bmp != null) {
			holder.pictureView.setImageBitmap(bmp);
		} else {
			holder.pictureView.setImageResource(R.drawable.product_empty_picture);
		}
		return convertView;
	}
}
