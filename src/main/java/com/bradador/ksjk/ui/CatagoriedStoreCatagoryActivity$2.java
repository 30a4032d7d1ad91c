/*
 * Handles the category list response. On success it records a category id and appends one Product
 * per Data element, then always rebuilds the adapter and sizes the ListView to the full height of
 * all its rows.
 */
package com.bradador.ksjk.ui;

import android.view.View;
import android.view.ViewGroup;

import com.bradador.ksjk.task.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ProductListAdapter;
import unnamed.Product;

class CatagoriedStoreCatagoryActivity$2 implements Callback<Object>
{
	final CatagoriedStoreCatagoryActivity activity;
	CatagoriedStoreCatagoryActivity$2(CatagoriedStoreCatagoryActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onCallback(Object data)
	{
		try
		{
			JSONObject jsonData = (JSONObject) data;
			int totalHeight = 0;
			if ((jsonData != null) && (jsonData.optBoolean("Suc")))
			{
				// The id is read from the response's ErrCode field and is what the search icon
				// later passes on.
				activity.catagoryId = jsonData.optInt("ErrCode");
				JSONArray datas = jsonData.optJSONArray("Data");
				Product item;
				JSONObject obj;
				if ((datas != null) && (datas.length() > 0))
				{
					for (int i = 0; i < datas.length(); i++)
					{
						obj = datas.getJSONObject(i);
						item = new Product(obj);
						activity.items.add(item);
					}
				}
			}
			// This runs even when the response failed, so the list is rebound to whatever items
			// already holds.
			activity.adapter = new ProductListAdapter(activity.activity, activity.items, activity.imageCallback);
			CatagoriedStoreCatagoryActivity.getListView(activity).setAdapter(activity.adapter);
			for (int k = 0; k < activity.adapter.getCount(); k++)
			{
				View listItem = activity.adapter.getView(k, null, CatagoriedStoreCatagoryActivity.getListView(activity));
				// measure(0, 0) asks each row for its size with unspecified limits, so the sum is
				// the height needed to show every row at once.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			// Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
			ViewGroup.LayoutParams params = CatagoriedStoreCatagoryActivity.getListView(activity).getLayoutParams();
			// With no rows, no divider is counted, so the height is zero.
			params.height = totalHeight + (CatagoriedStoreCatagoryActivity.getListView(activity).getDividerHeight() * Math.max(0, activity.adapter.getCount() - 1));
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10); //设置边界
			// The cast above needs the list's layout params to be MarginLayoutParams; the new
			// height and 10 px margins take effect only once set here.
			CatagoriedStoreCatagoryActivity.getListView(activity).setLayoutParams(params);
		}
		catch (JSONException e)
		{
			// A malformed Data element ends the loop and skips the adapter and height setup.
			e.printStackTrace();
		}
	}
}
