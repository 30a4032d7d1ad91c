/*
 * Shows a fixed list of page Views in a ViewPager, with productLists holding one item list per
 * page at the same index. loadCurrentPage checks the page at currentPosition. If any enabled item
 * there is not yet loaded, it runs ProductPageLoader through TaskRunner with MyPagerAdapter$2 as
 * callback. The loader reads categoryId, currentPosition and pageSize through the static accessors
 * when it runs. notifyDataSetChanged and getItemPosition together make every page rebuild after a
 * change.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bradador.ksjk.expandlist.MyPagerAdapter$2;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProductPagerAdapter2 extends PagerAdapter {
	private List<View> pages;
	/**
	 * 产品列表
	 */
	private ArrayList<ArrayList<ProductItem>> productLists;
	private int currentPosition = 0;
	private HealthStoreMainActivity activity;

	public int categoryId = 0;

	/**
	 * Field initializers run before the constructor body, but the loader reads this adapter's
	 * fields only when called, so it sees the constructor's values.
	 */
	Callable<Object> loader = new ProductPageLoader(this);

	Callback<Object> callback = new MyPagerAdapter$2(this);

	public static ArrayList getProductLists(ProductPagerAdapter2 adapter) {
		return adapter.productLists;
	}

	public static int getCurrentPosition(ProductPagerAdapter2 adapter) {
		return adapter.currentPosition;
	}

	public static int getPageSize(ProductPagerAdapter2 adapter) {
		return adapter.pageSize;
	}

	/**
	 * 当前页是否全部完成
	 */
	public final boolean isCurrentPageComplete(){
		// currentPosition must be a valid index into productLists; an empty item list counts as
		// complete, so no load starts.
		ArrayList<ProductItem> productList = productLists.get(currentPosition);
		boolean isComplete = true;
		for (ProductItem item : productList) {
			if (item.isEnabled() && !item.isLoaded()) {
				isComplete = false;
				break;
			}
		}

		return isComplete;
	}

	/**
	 * 设置当前页位置
	 */
	public final void setCurrentPosition(int position) {
		this.currentPosition = position;
	}

	/**
	 * 加载当前页
	 */
	public final void loadCurrentPage() {
		if (!isCurrentPageComplete()) {
			TaskRunner.runSilently(activity, loader, callback);
		}
	}

	private int pageSize = 0;

	public ProductPagerAdapter2(HealthStoreMainActivity activity, List<View> pages, ArrayList<ArrayList<ProductItem>> productLists, int categoryId, int pageSize) {
		this.pages = pages;
		this.productLists = productLists;
		this.categoryId = categoryId;
		this.activity = activity;
		this.pageSize = pageSize;
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Each page is added at child index 0, and the View itself is the key object that
		// isViewFromObject compares by identity; a null entry adds nothing and returns null.
		View v = pages.get(position);
		if (v != null)
			((ViewPager) container).addView(v, 0);
		return v;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object viewToDestroy) {
		View v = pages.get(position);
		if (v != null)
			((ViewPager) container).removeView(v);
	}

	@Override
	public final void setPrimaryItem(View container,int position,Object object){

	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	private int pendingReset = 0;

	@Override
	public final void notifyDataSetChanged() {
		// After a change, the next getCount() calls to getItemPosition return POSITION_NONE, so
		// the pager destroys and re-creates each page. With 3 pages, the fourth call falls back to
		// the default.
		pendingReset = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public final int getItemPosition(Object object) {
		if (pendingReset > 0) {
			--pendingReset;
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}
}
