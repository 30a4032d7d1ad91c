/*
 * Handles the response of a region list request. Each element of the "Data" array becomes a
 * NamedInt built from its "Name" and "Id". The activity's current request URL decides whether that
 * NamedInt goes into the province list or the city list. After all entries are stored, the same
 * URL picks which list and which click listener open the selection dialog. A null response, a
 * false "Suc" flag or an empty array changes neither list and shows no dialog.
 */
package com.bradador.ksjk.ui.store;

import com.bradador.ksjk.task.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NamedInt;

class StoreAddressEditActivity$2 implements Callback<Object> {
    final StoreAddressEditActivity owner;
    StoreAddressEditActivity$2(StoreAddressEditActivity owner) { this.owner = owner; }
    @Override
    public void onCallback(Object result) {
        JSONObject jsonObj = (JSONObject) result;
        try {
            if (jsonObj != null && jsonObj.optBoolean("Suc")) {
                JSONArray jsonArray = jsonObj.optJSONArray("Data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = (JSONObject) jsonArray.get(i);
                        NamedInt ele = new NamedInt(json.optString("Name"), json.optInt("Id"));
                        // The URL is read when the callback runs, so it reflects whichever level
                        // switchStep set last.
                        if (StoreAddressEditActivity.getStateProvinceUrl(owner).equals("/StateProvince/GetStateProvincesByCountryId")) {
                            StoreAddressEditActivity.getStateProvinces(owner).add(ele);
                        } else if (StoreAddressEditActivity.getStateProvinceUrl(owner).equals("/City/GetCitysByStateProvinceId")) {
                            StoreAddressEditActivity.getCities(owner).add(ele);
                        }
                    }

                    if (StoreAddressEditActivity.getStateProvinceUrl(owner).equals("/StateProvince/GetStateProvincesByCountryId")) {
                        owner.showSelectionDialog(StoreAddressEditActivity.getStateProvinces(owner), owner.provinceClickListener);
                    } else if (StoreAddressEditActivity.getStateProvinceUrl(owner).equals("/City/GetCitysByStateProvinceId")) {
                        owner.showSelectionDialog(StoreAddressEditActivity.getCities(owner), owner.cityClickListener);
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
