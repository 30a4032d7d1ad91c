/*
 * Refreshes the current page of a ProductPagerAdapter2 from a product reply. When ErrCode is 200
 * and Data is non-empty, each Data entry i replaces slot i of the product list at the adapter's
 * current position, and the adapter is then notified. Afterwards ExpandableStoreAdapter.isRunning
 * is set to true if no exception occurred. isInitialized is reset to false on every path except
 * the early return.
 */
package com.bradador.ksjk.expandlist;

import com.bradador.ksjk.task.Callback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ExpandableStoreAdapter;
import unnamed.ProductItem;
import unnamed.ProductPagerAdapter2;

public class MyPagerAdapter$2 implements Callback<Object> {

	final ProductPagerAdapter2 adapter;

	public MyPagerAdapter$2(ProductPagerAdapter2 paramProductPagerAdapter2) {
		this.adapter = paramProductPagerAdapter2;
	}

	@Override
	public void onCallback(Object result) {
		try {
			JSONObject json = (JSONObject) result;
			ArrayList<ProductItem> productList = new ArrayList();
			int nCount = json.optInt("ErrCode");
			if (200 == nCount) {
				JSONArray jarray = json.optJSONArray("Data");
				if (jarray != null && jarray.length() > 0) {
					int curPos = ProductPagerAdapter2
							.getCurrentPosition(this.adapter);
					// A negative position or missing page lists return at once, leaving both
					// ExpandableStoreAdapter flags untouched.
					if ((curPos < 0)
							|| (ProductPagerAdapter2.getProductLists(this.adapter) == null)
							|| (ProductPagerAdapter2.getProductLists(this.adapter)
									.size() <= 0)) {
						return;
					}
					ArrayList localArrayList1 = (ArrayList) ProductPagerAdapter2
							.getProductLists(this.adapter).get(curPos);
					int PageSize = ProductPagerAdapter2
							.getPageSize(this.adapter);
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject localJSONObject3 = (JSONObject) jarray
								.get(i);
						ProductItem productItem = new ProductItem(
								localJSONObject3);
						// Replacement is in place, so the page must already hold at least as many
						// items as Data has: 3 entries overwrite slots 0, 1 and 2 and leave the
						// rest.
						localArrayList1.remove(i);
						localArrayList1.add(i, productItem);
					}
				}
				// The adapter is notified for ErrCode 200 even when Data is empty.
				this.adapter.notifyDataSetChanged();
			}
			ExpandableStoreAdapter.isRunning = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		ExpandableStoreAdapter.isInitialized = false;
	}
}
