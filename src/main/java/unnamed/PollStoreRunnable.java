/*
 * Calls selectVisibleItems with 3. While that returns false, it schedules the activity's
 * auto-scroll runnable again after 300 ms. Once it returns true, nothing more is posted.
 */
package unnamed;

import android.os.Handler;

import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

public final class PollStoreRunnable implements Runnable {
	final HealthStoreMainActivity activity;
	
	private final Handler handler;

	public PollStoreRunnable(HealthStoreMainActivity activity,
			Handler handler) {
		this.activity=activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (!HealthStoreMainActivity.selectVisibleItems(activity, 3))
			this.handler.postDelayed(
					HealthStoreMainActivity.getAutoScrollRunnable(activity),
					300L);
	}
}
