/*
 * Runs on a Timer thread and only posts message 2 to the activity's UI handler, so that the advert
 * timer is stopped and the advert rotated on the handler's thread.
 */
package unnamed;

import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

import java.util.TimerTask;

public final class StoreRefreshTimerTask extends TimerTask {
    final HealthStoreMainActivity activity;

    public StoreRefreshTimerTask(HealthStoreMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HealthStoreMainActivity.getUiHandler(activity).sendEmptyMessage(2);
    }

}
