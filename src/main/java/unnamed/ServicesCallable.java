/*
 * Fetches a department's services as a JSON object for a ProductPagerAdapter, building the request
 * from its category id.
 */
package unnamed;

import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONObject;

final class ServicesCallable implements Callable<Object> {
	final ProductPagerAdapter adapter;
	
	ServicesCallable(ProductPagerAdapter productPagerAdapter) {
		adapter = productPagerAdapter;
	}
	
	public final Object call() {
		// Returns null without making a request while the shared loading flag is set, and sets the
		// flag before fetching.
		if (DoctorListAdapter2.loading) {
			return null;
		} 
		
		DoctorListAdapter2.loading = true;
		JSONObject jsonArray = JSON.getJSONObject(AppConfig.storeServersUrl + "/Consult/getServicesByCataId?cataId=" + adapter.categoryId + "&serviceCode=KSWZ001", "", 5);
		return jsonArray;
	}
}
