/*
 * Callback that applies a server JSON reply to a ProductPagerAdapter. When ErrCode is 200 and Data
 * has items, each item becomes an OnlineDiagItem that replaces the product at the same index, and
 * then the adapter is notified. Each path, including an exception or the early return, ends by
 * clearing the static DoctorListAdapter2.loading flag so a new load can start.
 */
package com.bradador.ksjk.adapter;

import com.bradador.ksjk.task.Callback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DoctorListAdapter2;
import unnamed.OnlineDiagItem;
import unnamed.ProductPagerAdapter;

public class MyDoctorPagerAdapter$2 implements Callback<Object> {
    final ProductPagerAdapter adapter;

    public MyDoctorPagerAdapter$2(ProductPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCallback(Object obj) {
        try {
            JSONObject json = (JSONObject) obj;
            if (200 == json.optInt("ErrCode")) {
                JSONArray array = json.optJSONArray("Data");
                if (array != null && array.length() > 0) {
                    // A negative category id or an empty product list leaves everything unchanged.
                    // This return still clears loading.
                    if (ProductPagerAdapter.getCategoryId(adapter) < 0 || ProductPagerAdapter.getProducts(adapter) == null || ProductPagerAdapter.getProducts(adapter).size() <= 0) {
                        DoctorListAdapter2.loading = false;
                        return;
                    }
                    ArrayList<OnlineDiagItem> products = ProductPagerAdapter.getProducts(adapter);
                    ProductPagerAdapter.clearProducts(adapter);
                    // Item i replaces product i through a remove followed by an add at the same
                    // index, so the order follows Data. Every index i must exist in the product
                    // list; if it does not, remove throws, the catch logs it, pending stays unset
                    // and loading is still cleared.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = (JSONObject) array.get(i);
                        OnlineDiagItem product = new OnlineDiagItem(item);
                        products.remove(i);
                        products.add(i, product);
                    }
                }
                // This runs for every 200 reply, even when Data is missing or empty.
                adapter.notifyDataSetChanged();
            }
            // pending is set for any reply that did not throw, including replies whose ErrCode is
            // not 200.
            DoctorListAdapter2.pending = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DoctorListAdapter2.loading = false;
    }
}
