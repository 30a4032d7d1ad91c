/*
 * Runs the activity's product loader and callback through TaskRunner.runSilently, then calls
 * finishRefresh. Unlike ProductReloadRunnable, it keeps the current page and products.
 */
package unnamed;

import com.bradador.ksjk.ui.CatagoriedStoreProductActivity;

public final class ProductLoadRunnable implements Runnable {

	final CatagoriedStoreProductActivity activity;

	public ProductLoadRunnable(CatagoriedStoreProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TaskRunner
				.runSilently(activity.activity, activity.loader, activity.callback);
		CatagoriedStoreProductActivity.finishRefresh(activity);
	}

}
