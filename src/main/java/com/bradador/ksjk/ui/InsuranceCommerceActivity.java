/*
 * Lists commercial insurance product types. onCreate finds the list, attaches
 * CommerceItemClickListener, and runs InsuranceCommerceTask through TaskRunner. The callback turns
 * each "Data" element into a ProductType, appends it to products, and puts them in the static
 * productAdapter. It then sets the ListView height to the sum of its row heights plus dividers, so
 * every row shows without the list scrolling on its own. onDestroy clears the static adapter only
 * if this activity's list still holds it.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.CommerceItemClickListener;
import unnamed.InsuranceAdapter;
import unnamed.InsuranceCommerceTask;
import unnamed.ProductType;
import unnamed.TaskRunner;

/**
 * 商业保险列表
 */

public class InsuranceCommerceActivity extends BaseActivity implements View.OnClickListener {
    ListView productList;
    /**
     * Static, so it is shared by every instance; onDestroy nulls it only while this list still
     * uses it, so a newer screen's adapter is not dropped.
     */
    static InsuranceAdapter productAdapter;
    Context context = null;
    /**
     * A plain self-reference set in onCreate and used as the adapter's context. Unlike the other
     * screens, it is not static.
     */
    InsuranceCommerceActivity instance = null;

    public ArrayList<ProductType> products = new ArrayList<ProductType>();

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_commerce);
        context = this;
        instance = this;
        initViews();
        TaskRunner.runSilently(this, loadTask, loadCallback);
    }

    @Override
    protected final void initViews() {
        productList = (ListView) findViewById(R.id.insureance_product_list);
        productList.setOnItemClickListener(new CommerceItemClickListener(this));
    }

    @Override
    protected final void initData() {

    }

    Callable<Object> loadTask = new InsuranceCommerceTask(this);
    Callback<Object> loadCallback = new Callback<Object>() {
        public void onCallback(Object result) {
            try {
                JSONObject resultJson = (JSONObject) result;
                // optBoolean treats a missing or non-boolean "Suc" as false; "ErrCode" is not
                // consulted on this screen.
                if (resultJson != null && resultJson.optBoolean("Suc")) {
                    JSONArray dataArray = resultJson.optJSONArray("Data");
                    if (dataArray != null && dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject data = dataArray.getJSONObject(i);
                            ProductType pt = new ProductType(data);
                            // products is never cleared, so each callback appends to the rows
                            // already held.
                            products.add(pt);
                        }
                    }
                }
                // The adapter is built even when the request failed; with no products, the loop
                // adds nothing and the height becomes 0.
                productAdapter = new InsuranceAdapter(instance, products);
                productList.setAdapter(productAdapter);

                // size the list to the full height of its items
                int totalHeight = 0;
                for (int i = 0; i < productAdapter.getCount(); i++) {
                    // A null convertView makes the adapter create a fresh row, used here only for
                    // measuring.
                    View listItem = productAdapter.getView(i, null, productList);
                    // Zero as a MeasureSpec means UNSPECIFIED, so each row reports its natural
                    // height.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                // The cast to MarginLayoutParams below needs the list's parent to supply
                // margin-capable params; the 10px margins are set on all four sides.
                ViewGroup.LayoutParams params = productList.getLayoutParams();
                // Example: 3 rows of 100px with 2px dividers give 300 + 2 × 2 = 304. With no
                // items, the divider term is 0.
                params.height = totalHeight
                        + (productList.getDividerHeight() * Math.max(0, productAdapter.getCount() - 1));
                ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
                productList.setLayoutParams(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Compared by identity, so only the adapter this instance installed is released.
        if (productList != null && productList.getAdapter() == productAdapter) {
            productAdapter = null;
        }
        super.onDestroy();
    }
}
