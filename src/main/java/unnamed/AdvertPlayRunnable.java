/*
 * Loads product pages one selected category at a time, using the activity's shared list of
 * selected category ids, where an entry of 0 means already handled. Each run handles one non-zero
 * entry. It then either schedules the activity's highlight runnable again after 300 ms or removes
 * it, depending on where that entry sat in the list.
 */
package unnamed;

import android.os.Handler;

import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

public final class AdvertPlayRunnable implements Runnable {
	final HealthStoreMainActivity activity;

	private final Handler handler;

	public AdvertPlayRunnable(HealthStoreMainActivity activity,
			Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		int size = HealthStoreMainActivity.getSelectedCategoryIds().size();
		if (size > 0) {
			int index = 0;
			// Handles the first selected category id above 0: it loads that page if it is
			// incomplete, then zeroes the entry so it is not handled again.
			while (index < size) {
				int categoryId = ((Integer) HealthStoreMainActivity.getSelectedCategoryIds().get(
						index)).intValue();
				if (categoryId <= 0) {
					++index;
				} else {
					ProductPagerAdapter2 adapter = activity.categoryAdapter
							.findPageAdapter(categoryId);
					if (!adapter.isCurrentPageComplete()) {
						adapter.loadCurrentPage();
					}
					HealthStoreMainActivity.getSelectedCategoryIds().set(index, Integer.valueOf(0));
					break;
				}
			}
			// For example, with [0, 5, 7] the first run handles 5 at index 1, and 1 < 2, so it
			// reposts. The next run handles 7 at index 2 and removes the callback. If every entry
			// is 0, index ends equal to size and the callback is also removed.
			if (index < size - 1) {
				this.handler.postDelayed(
						HealthStoreMainActivity.getHighlightRunnable(activity),
						300L);
			} else {
				this.handler.removeCallbacks(HealthStoreMainActivity
						.getHighlightRunnable(activity));
			}
		}
	}
}
