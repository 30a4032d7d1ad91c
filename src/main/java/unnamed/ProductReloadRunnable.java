/*
 * Restarts product loading from scratch by resetting the static page and loaded count to 0 and
 * emptying the product list. It then runs the loader and callback through TaskRunner.runSilently
 * and calls finishRefresh.
 */
package unnamed;

import com.bradador.ksjk.ui.CatagoriedStoreProductActivity;

public final class ProductReloadRunnable implements Runnable {
	
	final CatagoriedStoreProductActivity activity;

	public ProductReloadRunnable(CatagoriedStoreProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The reset must come first because ProductsLoader reads the page index when it builds its
		// request.
		CatagoriedStoreProductActivity.setPage(0);
		CatagoriedStoreProductActivity.setLoadedCount(0);
		activity.products.clear();
		TaskRunner.runSilently(activity.activity, activity.loader, activity.callback);
		CatagoriedStoreProductActivity.finishRefresh(activity);
	}

}
