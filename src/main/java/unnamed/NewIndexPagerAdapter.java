/*
 * Feeds the NewIndex banner pager from the activity's prebuilt ImageView array: the page count is
 * the array length, each created page loads the image URL of the same index into its view, and the
 * view is registered with the JazzyViewPager by position so destroyItem can find and remove it.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bradador.ksjk.ui.NewIndex;
import com.bradador.ksjk.widgets.jazzviewpager.OutlineContainer;

public final class NewIndexPagerAdapter extends PagerAdapter {
	final NewIndex activity;

	public NewIndexPagerAdapter(NewIndex newIndex) {
		this.activity = newIndex;
	}

	@Override
	public void destroyItem(final View container, final int position,
			final Object object) {
		((ViewPager) container).removeView(NewIndex.getViewPager(activity).findViewFromObject(position));
	}

	@Override
	public int getCount() {
		return NewIndex.getImageViews(activity).length;
	}

	@Override
	public Object instantiateItem(final View container, final int position) {
		ImageLoaderInstance.getInstance().displayImage(
				NewIndex.getImageUrls(activity).get(position),
				NewIndex.getImageViews(activity)[position]);
		((ViewPager) container).addView(
				NewIndex.getImageViews(activity)[position], 0);
		NewIndex.getViewPager(activity).setObjectForPosition(NewIndex.getImageViews(activity)[position], position);
		return NewIndex.getImageViews(activity)[position];
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// When the page view is an OutlineContainer, the stored object is its first child, so that
		// child is compared instead.
		if ((view instanceof OutlineContainer))
			return ((OutlineContainer) view).getChildAt(0) == object;
		return view == object;
	}
}
