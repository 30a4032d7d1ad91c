/*
 * Requests the getproductpagelist path under AppConfig.storeServersUrl with the owner's
 * categoryId, current position as pageIndex and pageSize. Example: 3, 0 and 10 give
 * ?catagoryId=3&pageIndex=0&pageSize=10. The static flag ExpandableStoreAdapter.isInitialized is
 * set before the request, so later calls return null while it stays true.
 */
package unnamed;

import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONObject;

final class ProductPageLoader implements Callable<Object> {
	final ProductPagerAdapter2 owner;

	ProductPageLoader(ProductPagerAdapter2 paramPagerAdapter2) {
		this.owner = paramPagerAdapter2;
	}

	@Override
	public final Object call() {
		if (ExpandableStoreAdapter.isInitialized) return null;
		ExpandableStoreAdapter.isInitialized = true;
		StringBuilder stringBuilder = new StringBuilder(String.valueOf(AppConfig.storeServersUrl));
		JSONObject object = JSON.getJSONObject(stringBuilder

				.append("/product/getproductpagelist")
				.append("?catagoryId="+this.owner.categoryId)
				.append("&pageIndex="+ProductPagerAdapter2.getCurrentPosition(owner))
				.append("&pageSize="+ProductPagerAdapter2.getPageSize(owner)).toString(),
				"",
				5);
		return object;
	}
}
