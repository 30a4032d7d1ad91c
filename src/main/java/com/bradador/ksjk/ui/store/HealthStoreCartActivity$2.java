/*
 * Handles the cart load result. When "ErrCode" is 200, it turns each "Data" element into a
 * StoreCart tagged with the customer id. It then replaces the shared allGoods list and resets
 * selection through the activity.
 */
package com.bradador.ksjk.ui.store;

import com.bradador.ksjk.task.Callback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StoreCart;
import unnamed.AppState;

class HealthStoreCartActivity$2 implements Callback<Object> {
	final HealthStoreCartActivity activity;
	
	HealthStoreCartActivity$2(HealthStoreCartActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onCallback(Object result) {
		try {
			ArrayList<StoreCart> goods = new ArrayList<StoreCart>();
			JSONObject resultObj = (JSONObject) result;
			if (200 == resultObj.optInt("ErrCode")) {
				JSONArray itemsArray = resultObj.optJSONArray("Data");
				if (null != itemsArray && itemsArray.length() > 0) {
					for (int i = 0; i < itemsArray.length(); i++) {
						JSONObject itemObj = (JSONObject) itemsArray.get(i);
						// AppState.customerId is narrowed to int before being passed to
						// StoreCart.
						StoreCart item = new StoreCart(itemObj, (int) AppState.customerId);
						goods.add(item);
					}
				}
			}
			// The list is swapped only after every item has parsed, so an exception leaves
			// allGoods as it was. A non-200 reply empties it.
			HealthStoreCartActivity.allGoods.clear();
			HealthStoreCartActivity.allGoods.addAll(goods);
			activity.toggleAllSelection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
