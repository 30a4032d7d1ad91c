/*
 * Handles one product page response. It appends one Product per Data element, adds that count to
 * the static loadedCount and, depending on whether the page was full, advances the page number and
 * switches pull-to-load on or off.
 */
package com.bradador.ksjk.ui;

import com.bradador.ksjk.task.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Product;

class CatagoriedStoreProductActivity$2 implements Callback<Object>
{
	final CatagoriedStoreProductActivity activity;
	CatagoriedStoreProductActivity$2(CatagoriedStoreProductActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onCallback(Object data)
	{
		try {
            JSONObject jsonData = (JSONObject) data;
            // On failure or null data the rows are left as they are.
            if ((jsonData != null) && (jsonData.optBoolean("Suc"))) {
                JSONArray datas = jsonData.optJSONArray("Data");
                int datas_len = datas != null ? datas.length() : 0;
                Product item;
                JSONObject obj;
                // An empty Data array changes nothing here, so page and the pull-load setting stay
                // as they were.
                if ((datas != null) && datas_len > 0) {
                    for (int i = 0; i < datas_len; i++) {
                        obj = datas.getJSONObject(i);
                        item = new Product(obj);
                        activity.products.add(item);
                    }
                    // Example with page size 10: a full page of 10 rows moves page from 0 to 1 and
                    // keeps load-more on; 7 rows leave page at 0 and turn it off.
                    CatagoriedStoreProductActivity.setLoadedCount(CatagoriedStoreProductActivity.loadedCount + datas_len);
                    if (datas_len == CatagoriedStoreProductActivity.getPageSize(activity)) {
                    	CatagoriedStoreProductActivity.setPage(CatagoriedStoreProductActivity.getPage() + 1);
                        activity.listView.setPullLoadEnable(true);
                    } else {
                        activity.listView.setPullLoadEnable(false);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is told of the rows it holds on every path: a new keyword has cleared them.
        activity.adapter.notifyDataSetChanged();
        // Cleared even after a JSONException, so the flag never stays set once this callback has
        // run.
        activity.loading = false;
	}
	
}
