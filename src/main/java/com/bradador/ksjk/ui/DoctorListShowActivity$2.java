/*
 * Rebuilds DoctorListShowActivity's doctor list from a JSON reply. For any non-null reply the
 * shared list is cleared first. Items from the "Data" array are added only when "Suc" is true and
 * "ErrCode" is 200. The adapter is notified in the finally block, so a rejected or malformed reply
 * still refreshes the list view, which then shows it empty.
 */
package com.bradador.ksjk.ui;

import android.util.Log;

import com.bradador.ksjk.task.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OnlineDiagItem;

class 




DoctorListShowActivity$2 implements Callback<Object> {
    final DoctorListShowActivity activity;

    DoctorListShowActivity$2


            (DoctorListShowActivity activity) {

        this.activity= activity;
    }

    @Override

        public void onCallback(Object result) {


            JSONObject rs = (JSONObject) result;

            try {

                if (rs != null) {
                    // Because the list is cleared before the checks, a rejected reply empties the
                    // screen instead of keeping earlier doctors.
                    DoctorListShowActivity.getDoctors(activity).clear();
                    if (Boolean.valueOf(rs.getBoolean("Suc"))){
                        int errorcode = rs.optInt("ErrCode");
                        if (200 == errorcode) {

                            // getJSONArray throws JSONException when "Data" is missing or not an
                            // array; the catch logs it and the finally still refreshes the
                            // adapter.
                            JSONArray result2 = rs.getJSONArray("Data");
                            if (result2 != null) {
                                int len = result2.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject item = result2.getJSONObject(i);
                                    OnlineDiagItem info = new OnlineDiagItem(item);
                                    DoctorListShowActivity.getDoctors(activity).add(info);
                                }
                                activity.doctorAdapter.notifyDataSetChanged();
                                Log.i("info  mymaindoctor 183",
                                        " doctorlist size():"+ DoctorListShowActivity.getDoctors(activity).size());

                            }

                        }
                    }



                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path through the try, including after a JSONException.
                activity.doctorAdapter.notifyDataSetChanged();
            }

        }
}
