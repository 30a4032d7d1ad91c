/*
 * Fetches the category page list from the store server and returns the reply. Id=0 is fixed in the
 * query string, and the second argument to getJSONObject is empty.
 */
package unnamed;

import com.bradador.ksjk.ui.store.HealthStoreMainActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

/**
 * 分类页面任务
 *
 */
public final class CatalogPageTask implements Callable<Object> {
	final HealthStoreMainActivity activity;

	public CatalogPageTask(HealthStoreMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object call() {
		String urlApi = AppConfig.storeServersUrl
				+ "/Catalog/GetCatogoryPageList?Id=0";
		return JSON.getJSONObject(urlApi, "", 5);
	}
}
