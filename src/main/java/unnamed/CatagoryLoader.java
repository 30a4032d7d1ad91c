/*
 * Background task that fetches the store category list from AppConfig.categoriesUrl with an empty
 * parameter string and returns the parsed JSONObject. It has no loading guard, so each call issues
 * its own request.
 */
package unnamed;

import com.bradador.ksjk.ui.CatagoriedStoreCatagoryActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class CatagoryLoader implements Callable<Object> {
	final CatagoriedStoreCatagoryActivity activity;

	public CatagoryLoader(CatagoriedStoreCatagoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object call() {
		String url = AppConfig.categoriesUrl;
		String params = "";
		JSONObject json = JSON.getJSONObject(url, params, 5);
		return json;
	}

}
