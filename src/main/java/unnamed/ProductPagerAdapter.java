/*
 * Pages a department's doctor grids for a ViewPager, each page being a ready-built view from the
 * list it was given. It also holds that department's service list, with ways to blank it, test
 * whether it is filled and fetch it again through ServicesCallable and a callback. It also tracks
 * the selected page. Its notifyDataSetChanged and getItemPosition work together so that the pager
 * rebuilds every page after a change.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bradador.ksjk.adapter.MyDoctorPagerAdapter$2;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.MyMainDoctor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProductPagerAdapter extends PagerAdapter {
	private MyMainDoctor activity;
	private int selected = 0;
	/**
	 * Public so that DoctorListAdapter2.getPagerAdapter can match adapters to departments.
	 */
	public int categoryId = 0;
	private int productCount;
	private List<View> pages;
	private ArrayList<OnlineDiagItem> products;
	private String defaultTag = "1";
	Callable<Object> fetchTask = new ServicesCallable(this);
	Callback<Object> callback = new MyDoctorPagerAdapter$2(this);
	private int pendingNotifies = 0;

	public static ArrayList<OnlineDiagItem> getProducts(ProductPagerAdapter adapter) {
		return adapter.products;
	}

	public ProductPagerAdapter(MyMainDoctor activity, List<View> pages, ArrayList<OnlineDiagItem> products, int categoryId, int productCount) {
		this.pages = pages;
		this.products = products;
		this.categoryId = categoryId;
	 
		this.activity = activity;
		this.productCount = productCount;
	}

	public static int getCategoryId(ProductPagerAdapter adapter) {
		return adapter.categoryId;
	}

	/**
	 * Blanks every entry in place, keeping the list size, so the callback can put the fetched
	 * services back at their indexes.
	 */
	public static void clearProducts(ProductPagerAdapter adapter) {
		for (int i = 0; i < adapter.products.size(); i++) {
			adapter.products.set(i, new OnlineDiagItem());
		}
	}

	/**
	 * Ready when there are entries and none is a blank one (a blank entry has id 0).
	 */
	public final boolean isReady() {
		if (products.size() <= 0) {
			return false;
		}
		for (OnlineDiagItem item : products) {
			if (item.id <= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Fetches this category's services; the callback puts them into the pages.
	 */
	public final void refresh() {
		TaskRunner.runSilently(activity, fetchTask, callback);
	}

	public static int getSelected(ProductPagerAdapter adapter) {
		return adapter.selected;
	}

	public static int getProductCount(ProductPagerAdapter adapter) {
		return adapter.productCount;
	}

	public final int getCount() {
		return pages.size();
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The page view itself is the key, which isViewFromObject matches by identity.
	 */
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = pages.get(position);
		if (view != null) {
			((ViewPager)container).addView(view, 0);
		}
		return view;
	}
	

	public final void setPrimaryItem(View view, int position, Object object) {
	
	}
	

	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = pages.get(position);
		if (view != null) {
			((ViewPager)container).removeView(view);
		}
	}

	/**
	 * True only when the product list has no entries; blank entries still count as content.
	 */
	public final boolean isEmpty() {
		boolean empty = false;
		if (products.size() > 0) {
			products.get(0);
		} else {
			empty = true;
		}
		return empty;
	}

	public final void setSelected(int selected) {
		this.selected = selected;
	}

	public static void prepareRefresh() {
	}

	/**
	 * Arms getItemPosition to report one POSITION_NONE per current page, so the pager drops and
	 * re-instantiates each page instead of keeping the old ones.
	 */
	public final void notifyDataSetChanged() {					
		pendingNotifies = getCount();					
		super.notifyDataSetChanged();			
	}
	

	/**
	 * Counts down from the value set by notifyDataSetChanged. With 3 pages, the next three calls
	 * return POSITION_NONE, and later calls fall back to the default, which keeps pages where they
	 * are.
	 */
	public final int getItemPosition(Object object) {
		if (pendingNotifies > 0) {
			--pendingNotifies;
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
			
	}

}
