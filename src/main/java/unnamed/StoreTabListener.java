/*
 * Listener that records scroll counts in shared static fields. Each onScrolled stores its count in
 * lastCartCount. onScrollFinished copies that value to lastOrderCount and then calls
 * selectVisibleItems with 0.
 */
package unnamed;

import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

/**
 * 商店标签监听器
 *
 */
public final class StoreTabListener implements ScrollListener {
	final HealthStoreMainActivity activity;
	
	public StoreTabListener(HealthStoreMainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onScrolled(int count) {
		HealthStoreMainActivity.lastCartCount = count;
	}

	@Override
	public final void onScrollFinished() {
		HealthStoreMainActivity.lastOrderCount = HealthStoreMainActivity.lastCartCount;
		HealthStoreMainActivity.selectVisibleItems(activity, 0);
	}
}
