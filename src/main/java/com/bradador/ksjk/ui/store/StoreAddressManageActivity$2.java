/*
 * Rebuilds the address list from a load response. Each element of "Data" becomes an AddressModel,
 * the shared selectedIndex resets to 0, and the adapter receives the new list. If the activity
 * already holds curAddress, the entry with the same ID becomes the selection and replaces
 * curAddress with the freshly loaded object.
 */
package com.bradador.ksjk.ui.store;

import com.bradador.ksjk.task.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressModel;

class StoreAddressManageActivity$2 implements Callback<Object> {
    final StoreAddressManageActivity owner;
    StoreAddressManageActivity$2(StoreAddressManageActivity owner) { this.owner = owner; }
    @Override
    public void onCallback(Object result) {
        JSONObject jsonObj = (JSONObject) result;
        try {
            if (jsonObj != null) {
                JSONArray jsonArray = jsonObj.optJSONArray("Data");
                if (jsonArray != null) {
                    // Cleared only when a "Data" array is present, so a null response or a missing
                    // array keeps the old entries.
                    owner.addresses.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = (JSONObject) jsonArray.get(i);

                        owner.addresses.add(new AddressModel(json));
                    }

                    StoreAddressManageActivity.selectedIndex = 0;

                    owner.addressAdapter.setItems(owner.addresses);

                    // If nothing matches, the selection stays on the first entry. If several
                    // entries share the ID, the last match wins.
                    for (int i = 0; i < owner.addresses.size(); i++) {
                        if (owner.curAddress != null && owner.curAddress.getId() == owner.addresses.get(i).getId()) {
                            StoreAddressManageActivity.selectedIndex = i;
                            owner.curAddress = owner.addresses.get(i);
                        }
                    }

                    owner.addressAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
