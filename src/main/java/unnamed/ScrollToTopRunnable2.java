/*
 * Scrolls the main store activity's scroll view back to position (0, 0) each time it runs.
 */
package unnamed;

import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

public final class ScrollToTopRunnable2 implements Runnable {
	final HealthStoreMainActivity activity;

	public ScrollToTopRunnable2(HealthStoreMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HealthStoreMainActivity.getMainScrollView(activity).scrollTo(0, 0);
	}
}
