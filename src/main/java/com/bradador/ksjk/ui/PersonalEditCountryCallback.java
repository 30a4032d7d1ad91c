/*
 * Handles the country list loaded after the country field is tapped. It rebuilds
 * PersonalEditActivity.countryItem's options from the JSON "Data" array and re-applies the holder
 * to the shared popup.
 */
package com.bradador.ksjk.ui;

import com.bradador.ksjk.task.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FormOption;

class PersonalEditCountryCallback implements Callback<Object> {

    public PersonalEditCountryCallback() {
    }

    @Override
    public void onCallback(Object result) {
        // The children are cleared before parsing, so a "Suc" of false or a parse error leaves no
        // stale countries, though it can leave a partial list.
        PersonalEditActivity.countryItem.children.clear();
        JSONObject jobj = (JSONObject) result;
        JSONArray itemJArray = null;
        try {
            Boolean loadStatus = jobj.getBoolean("Suc");// 加载数据
            if (loadStatus) {
                itemJArray = jobj.getJSONArray("Data");
                int len = itemJArray.length();
                for (int i = 0; i < len; i++) {
                    // Each entry needs an int "id" and a string "name". A missing key throws,
                    // which ends the loop and skips the popup refresh.
                    JSONObject obj = itemJArray.getJSONObject(i);
                    // 获取数据值
                    int id = obj.getInt("id");
                    String name = obj.getString("name");
                    FormOption itemMember = new FormOption(id, name, "#");
                    PersonalEditActivity.countryItem.children.add(itemMember);
                }
                // The popup redraws only after the whole array has been read.
                PersonalEditActivity.getPopupWindow().applyState(PersonalEditActivity.countryItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
