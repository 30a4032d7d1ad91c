/*
 * Handles the relation-list response that PersonalInfoActivity requests in relative mode. It adds
 * each relation to the activity's list, fills the form, and then loads the selected relative's
 * full record.
 */
package com.bradador.ksjk.ui;

import com.bradador.ksjk.task.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.CustomerState;
import unnamed.FormOption;

class PersonalInfoRelationsCallback implements Callback<Object> {

	final PersonalInfoActivity activity;

	PersonalInfoRelationsCallback(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object returnData) {
		JSONObject jsonObject = (JSONObject) returnData;
		try {
			Boolean suc = jsonObject.getBoolean("success");
			// Needs both "success" true and "errorCode" 0; otherwise it returns before requesting
			// and relationsLoaded change.
			if (suc && jsonObject.getInt("errorCode") == 0) {
				JSONObject data = jsonObject.getJSONObject("data");
				JSONArray jsonArrayItems = data.getJSONArray("relationInfo");
				int length = jsonArrayItems.length();
				for (int i = 0; i < length; i++) {
					JSONObject itemObj = jsonArrayItems.getJSONObject(i);
					int id = itemObj.getInt("id");
					String name = itemObj.getString("name");

					FormOption option = new FormOption(id, name, "#");
					// Added to the activity's relations list, which onClick copies into the
					// relatives picker.
					PersonalInfoActivity.getRelations(activity).add(option);
				}
				// Fills the form from the current CustomerState before the relative's own record
				// has arrived.
				activity.syncForm(false);
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.relationsLoaded = true;
		activity.requesting = false;
		if (CustomerState.customerId > 0
				&& CustomerState.customerId != AppState.customerId) {
			// Only a positive id other than the user's own is loaded, and the result goes to
			// relationHandler.
			CustomerState.loadCustomer(PersonalInfoActivity.getContext(activity), activity.relationHandler);
		}
	}
}
