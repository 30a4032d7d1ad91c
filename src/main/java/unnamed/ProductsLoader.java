/*
 * Background task that requests one page of products for the activity's category and keyword from
 * the store server. It returns the parsed JSON, or null while a load is already marked in
 * progress.
 */
package unnamed;

import com.bradador.ksjk.ui.CatagoriedStoreProductActivity;
import com.bradador.ksjk.utils.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class ProductsLoader implements Callable<Object> {

	final CatagoriedStoreProductActivity activity;

	public ProductsLoader(CatagoriedStoreProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object call() throws UnsupportedEncodingException {
		// loading is set below and never cleared in this class, so the result handler must clear
		// it or later calls return null.
		if (activity.loading) {
			return null;
		}
		activity.loading = true;

		String url = AppConfig.storeServersUrl + "/catalog/GetProductsByCatagoryId";
		// The keyword must not be null, since URLEncoder.encode throws on null. Page index and
		// page size come from the activity's current values.
		String params = "?catagoryId=" + CatagoriedStoreProductActivity.getCatagoryId(activity)
				+ "&keyWords="
				+ URLEncoder.encode(activity.keyword, "UTF8") + "&pageIndex="
				+ CatagoriedStoreProductActivity.getPage() + "&pageSize=" + CatagoriedStoreProductActivity.getPageSize(activity);
		JSONObject json = JSON
				.getJSONObject(url, params, 5);
		return json;
	}

}
