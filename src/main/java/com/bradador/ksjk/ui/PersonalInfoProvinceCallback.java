/*
 * Fills the static province holder from a province-list response and refreshes the shared popup
 * with it.
 */
package com.bradador.ksjk.ui;

import com.bradador.ksjk.task.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FormOption;

class PersonalInfoProvinceCallback implements Callback<Object> {

	@Override
	public void onCallback(Object returnData) {
		// Cleared first, so any error below leaves the province list empty instead of stale.
		PersonalInfoActivity.provinceSelect.children.clear();
		JSONObject jsonObject = (JSONObject) returnData;
		try {
			// Items are read only when "Suc" is true; each entry needs an integer "id" and a
			// string "name".
			Boolean suc = jsonObject.getBoolean("Suc");
			if (suc) {
				JSONArray jsonArrayItems = jsonObject.getJSONArray("Data");
				int length = jsonArrayItems.length();
				for (int i = 0; i < length; i++) {
					JSONObject itemObj = jsonArrayItems.getJSONObject(i);
					int id = itemObj.getInt("id");
					String name = itemObj.getString("name");

					FormOption option = new FormOption(id, name, "#");
					PersonalInfoActivity.provinceSelect.children.add(option);
				}
				// Updates the popup the province tap already opened.
				PersonalInfoActivity.getPopupWindow().applyState(PersonalInfoActivity.provinceSelect);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
