/*
 * Keeps a category's product pager and its dot indicators in step with the user's swipes. On each
 * page selection it gets that category's page adapter through the owning list adapter, moves the
 * adapter's current position, and loads the page unless the adapter reports it complete. It then
 * repaints the dots.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.bradador.ksjk.R;

final class BannerPageListener implements ViewPager.OnPageChangeListener {

	final ExpandableStoreAdapter owner;
	private ExpandableViewHolder holder = null;
	public BannerPageListener(ExpandableStoreAdapter owner, ExpandableViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		if (null != holder) {
			ProductPagerAdapter2 pageAdapter = this.owner
					.findPageAdapter(holder.categoryId);
			if (pageAdapter != null) {
				pageAdapter.setCurrentPosition(index);
				// The load is skipped for a page already reported complete, so swiping back to it
				// does not fetch it again.
				if (!pageAdapter.isCurrentPageComplete()) {
					pageAdapter.loadCurrentPage();
				}

				// The dot at the selected index gets the focus drawable and every other dot gets
				// the blur drawable.
				int size = holder.indicatorGroup.getChildCount();
				for (int i = 0; i < size; i++) {
					if (i == index) {
						holder.indicatorGroup.getChildAt(i).setBackgroundResource(
								R.drawable.banner_dian_focus);
					} else {
						holder.indicatorGroup.getChildAt(i).setBackgroundResource(
								R.drawable.banner_dian_blur);
					}
				}
			}
		}
	}
}
