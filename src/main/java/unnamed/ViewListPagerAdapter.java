/*
 * PagerAdapter over a fixed list of prebuilt views. A view is added to the pager when instantiated
 * and removed when destroyed. The view itself serves as the key object, and the page count follows
 * the list size.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bradador.ksjk.ui.CheckListViewPagerActivity;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {

	private List<View> pages;
	final CheckListViewPagerActivity activity;

	private ViewListPagerAdapter(CheckListViewPagerActivity activity,
			List<View> pages) {
		this.activity = activity;
		this.pages = pages;
	}

	/**
	 * Delegates to the private constructor with the same activity and page list.
	 */
	public ViewListPagerAdapter(CheckListViewPagerActivity activity,
			List<View> pages, byte unused) {
		this(activity, pages);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		ViewPager pager = ((ViewPager) container);

		// A View may have only one parent and addView throws otherwise, so any current parent is
		// emptied first. removeAllViews detaches every child of that parent, not just this page.
		ViewGroup temp = (ViewGroup) pages.get(position).getParent();
		if (temp != null) {
			temp.removeAllViews();
		}

		pager.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// An identity test is enough because instantiateItem returns the page view itself as its
		// key.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to read back.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
