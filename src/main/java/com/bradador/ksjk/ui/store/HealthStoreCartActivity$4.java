/*
 * Handles the cart update result. It clears the displayed and queued item lists, then reloads the
 * cart on "ErrCode" 200, or else only re-runs the selection toggle on the current goods.
 */
package com.bradador.ksjk.ui.store;

import com.bradador.ksjk.task.Callback;

import org.json.JSONObject;

class HealthStoreCartActivity$4 implements Callback<Object> {

	final HealthStoreCartActivity activity;

	HealthStoreCartActivity$4(HealthStoreCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		try {
			JSONObject resultObj = (JSONObject) result;
			HealthStoreCartActivity.getDisplayedItems(activity).clear();
			HealthStoreCartActivity.pendingUpdates.clear();
			HealthStoreCartActivity.removeList.clear();
			if (200 == resultObj.optInt("ErrCode")) {
				// Reloading chains into the load callback, which refills allGoods and refreshes
				// the list.
				activity.doAsync(activity.loadCartTask, activity.loadCartCallback);
			} else {
				activity.toggleAllSelection();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
