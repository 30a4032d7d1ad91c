/*
 * Handles the customer address list response: it replaces the activity's address list with the
 * entries under Data, makes the first one current and shows it, or shows the no-address prompt
 * when Data is absent or empty. It runs as addressCallback after loadAddressTask, which is started
 * from the order-info callback or on return from the address screen.
 */
package com.bradador.ksjk.ui.store;

import android.view.View;

import com.bradador.ksjk.task.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressModel;

class HealthStoreCreateOderActivity$4 implements Callback<Object> {
    final HealthStoreCreateOderActivity activity;

    HealthStoreCreateOderActivity$4(HealthStoreCreateOderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object result) {
        JSONObject jobj = (JSONObject) result;
        JSONArray addressesArray;
        if (jobj != null) {
            try {
                addressesArray = jobj.optJSONArray("Data");
                if (addressesArray != null) {
                    // Cleared first so a reload replaces the list rather than appending to it; a
                    // JSONException partway through the loop leaves only the entries parsed so far
                    // and changes no view.
                    activity.addresses.clear();
                    for (int i = 0; i < addressesArray.length(); i++) {
                        JSONObject object = (JSONObject) addressesArray.get(i);
                        activity.addresses.add(new AddressModel(object));
                    }
                    if (activity.addresses.isEmpty()) {
                        activity.noAddressView.setVisibility(View.VISIBLE);
                        activity.addressLayout.setVisibility(View.GONE);
                    } else {
                        // The first entry becomes current, so with three addresses returned, index
                        // 0 is the one shown.
                        activity.currentAddress = activity.addresses.get(0);
                        activity.showCurrentAddress();
                    }
                    return;
                }
                activity.noAddressView.setVisibility(View.VISIBLE);
                activity.addressLayout.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
