/*
 * Builds the store's category list. Each row shows a title, an icon and a horizontal pager of
 * product grids with dot indicators. getView inflates a row when there is no recycled view or the
 * recycled one belongs to another category. It splits the category's product count into pages with
 * createGridViews and createProducts, wraps them in a ProductPagerAdapter2, and records that
 * adapter in pageAdapters. BannerPageListener and ProductClickListener call back into this adapter
 * through findPageAdapter and the activity field. Every getView call moves the focus back to the
 * first dot.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.expandlist.MyViewPager;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;
import com.bradador.ksjk.widgets.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExpandableStoreAdapter extends BaseAdapter {

	/**
	 * Holds at most one adapter per category id; getView replaces an older entry, and
	 * findPageAdapter searches by that id.
	 */
	private ArrayList<ProductPagerAdapter2> pageAdapters = new ArrayList<ProductPagerAdapter2>();
	private Context context;
	private List<? extends Map<String, ?>> items;
	HealthStoreMainActivity activity;
	/**
	 * Page capacity: a category with more than rowCount products is split into pages of
	 * columnCount slots.
	 */
	private final int columnCount = 4;
	private final int rowCount = 2;
	public static boolean isInitialized = false;
	public static boolean isRunning = false;
	public static boolean isDirty = false;

	public ExpandableStoreAdapter(HealthStoreMainActivity activity,
			Context context, List<? extends Map<String, ?>> items) {
		this.context = context;
		this.items = items;
		this.activity = activity;
	}

	public final ArrayList<ProductPagerAdapter2> getPageAdapters() {
		return this.pageAdapters;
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

	@SuppressWarnings("deprecation")
	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent)

	{
		ExpandableViewHolder holder = null;
		View view = convertView;
		// Row content is built only when a view is inflated. A recycled view is reused only for
		// the category it was built for, and pageAdapters keeps one entry per category.
		if (view == null || !items.get(position).get("catagoryId").equals(
				((ExpandableViewHolder) view.getTag()).categoryId)) {
			view = LayoutInflater.from(context).inflate(
					R.layout.ext_expandable_list_item, null);
			holder = new ExpandableViewHolder(this);
			holder.categoryId = (Integer) items.get(position).get("catagoryId");
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
			holder.iconView = (ImageView) view.findViewById(R.id.image);
			holder.toggleButton = (CheckBox) view.findViewById(R.id.expandable_toggle_button);
			holder.viewPager = (MyViewPager) view.findViewById(R.id.viewpager);
			holder.indicatorGroup = (ViewGroup) view.findViewById(R.id.viewgroup);
			view.setTag(holder);
			
			//初始化对象
			List<View> gridViews = null;
			ArrayList<ArrayList<ProductItem>> productsList = new ArrayList<ArrayList<ProductItem>>();
			// createGridViews also fills productsList with one item list per page, in the same
			// order as the returned views.
			gridViews = createGridViews(position, productsList);
			
			// A category with no products gives no views, and getView then returns null for that
			// row.
			if (gridViews == null)
				return null;
			int count = gridViews.size();
			// This is the slot count of the first page: 2 when the category has at most 2
			// products, otherwise 4.
			int pageSize = productsList.get(0).size();
			ProductPagerAdapter2 pageAdapter = new ProductPagerAdapter2(
					this.activity, gridViews, productsList, holder.categoryId, pageSize);
			holder.viewPager.setAdapter(pageAdapter);
			// For a new category, findPageAdapter returns null and indexOf(null) gives -1, so the
			// adapter is appended. A category seen before has its entry replaced in place.
			int old = pageAdapters.indexOf(findPageAdapter(holder.categoryId));
			if (old >= 0)
				pageAdapters.set(old, pageAdapter);
			else
				pageAdapters.add(pageAdapter);

			// The map's "subtitle" value fills titleView and its "title" value fills subtitleView.
			holder.titleView.setText(items.get(position).get("subtitle").toString());
			holder.subtitleView.setText(items.get(position).get("title").toString());
			holder.iconView.setBackgroundResource((Integer) items.get(position).get("img"));

			// 生成小圆点视图组
			for (int i = 0; i < count; i++) {
				ImageView image = new ImageView(context);
				image.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
				image.setPadding(20, 0, 20, 0);
				holder.indicatorGroup.addView(image);
			}
			holder.viewPager.setOnPageChangeListener(
					new BannerPageListener(this,holder));
			// With a single page the dots are hidden; they are still created and colored below.
			if (count < 2)
				holder.indicatorGroup.setVisibility(View.GONE);
		} else {
			holder = (ExpandableViewHolder) view.getTag();
		}

		int pageCount = holder.viewPager.getAdapter().getCount();
		int index = holder.indicatorGroup.getChildCount();
		// This runs for new and recycled rows alike, so on every bind the first dot shows focus
		// and the rest show blur.
		for (int i = 0; i < index; i++) {
			if (i == 0) {
				holder.indicatorGroup.getChildAt(i).setBackgroundResource(
						R.drawable.banner_dian_focus);
			} else {
				holder.indicatorGroup.getChildAt(i).setBackgroundResource(
						R.drawable.banner_dian_blur);
			}
		}
		return view;
	}

	private List<View> createGridViews(int position,
			ArrayList<ArrayList<ProductItem>> productsList) {
		List<View> gridViews = new ArrayList<View>();
		// 获取一级类别下的商品数量
		int productNumber = (Integer) items.get(position).get("ProductNumber");
		if (productNumber <= 0)
			return null;
		if (productNumber > 0) {
			int remainSize = productNumber;
			int pageCount = 0;
			int pageRemainCapacity = 0;
			// For example, 2 products give one page of 2 slots. 9 products give (9+3)/4 = 3 pages
			// of 4 slots each.
			if (remainSize <= this.rowCount) {
				pageCount = 1;
				pageRemainCapacity = 2;
			} else {
				pageCount = (productNumber + this.columnCount - 1) / this.columnCount;
				pageRemainCapacity = this.columnCount;
			}
			LayoutInflater _inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			for (int i = 0; i < pageCount; i++) {
				View view = _inflater.inflate(R.layout.ext_gridview_layout,
						null);
				MyGridView gridView = (MyGridView) view
						.findViewById(R.id.gv_product_list);
				gridView.setNumColumns(2);
				// remainSize is the number of slots to enable. With 9 products the pages receive
				// 9, 5 and 1, so they enable 4, 4 and 1 of their 4 slots.
				ArrayList<ProductItem> productItems = createProducts(
						pageRemainCapacity, remainSize);

				ProductGridAdapter2 gridAdapter = new ProductGridAdapter2(
						productItems, context, gridView);
				gridView.setAdapter(gridAdapter);

				// 响应商品项的点击事件
				gridView.setOnItemClickListener(new ProductClickListener(this));

				gridViews.add(gridView);
				remainSize -= pageRemainCapacity;
				productsList.add(productItems);
			}
		}

		return gridViews;
	}

	/**
	 * Returns exactly `slots` items, enabling the first `items` of them and disabling the rest, so
	 * a short last page is padded out to a full grid. A zero or negative `items` disables every
	 * slot.
	 */
	private static ArrayList<ProductItem> createProducts(int slots, int items) {
		ArrayList<ProductItem> products = new ArrayList<ProductItem>();
		for (int i = 0; i < slots; i++) {
			ProductItem p = new ProductItem();
			if (i < items)
				p.setEnabled(true);
			else
				p.setEnabled(false);
			products.add(p);
		}

		return products;
	}

	/**
	 * Linear search that returns the first adapter with a matching categoryId, or null when none
	 * matches.
	 */
	public final ProductPagerAdapter2 findPageAdapter(int categoryId) {
		ProductPagerAdapter2 pageAdapter = null;
		int size = this.pageAdapters.size();
		for (int i = 0; i < size; i++) {
			pageAdapter = this.pageAdapters.get(i);
			if (pageAdapter.categoryId == categoryId)
				return pageAdapter;
		}
		return null;
	}

}
