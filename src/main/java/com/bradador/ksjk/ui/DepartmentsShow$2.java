/*
 * Handles the JSON reply paired with DepartmentsShow's department loader. When the reply's "Suc"
 * flag is true, the activity's shared departments list is cleared and refilled with one
 * HospitalDeptItem per entry in the "Data" array, then the adapter is notified and re-attached to
 * the list view. Whatever the outcome, the activity's loading flag is reset to false at the end.
 */
package com.bradador.ksjk.ui;

import android.util.Log;

import com.bradador.ksjk.task.Callback;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.HospitalDeptItem;

class















DepartmentsShow$2 implements Callback<Object> {
        /**
         * Activity whose list, adapter and list view this callback updates.
         */
        final DepartmentsShow activity;

        DepartmentsShow$2


        (DepartmentsShow activity) {

            this.activity= activity;
        }

        @Override
        public void onCallback(Object result) {


            try {
                // A null or non-JSONObject result throws here; the catch below absorbs it, so the
                // loading flag is still cleared.
                JSONObject o = (JSONObject) result;
                boolean ok = o.optBoolean("Suc", false);

                if (ok) {
                    JSONArray result2 = o.optJSONArray("Data");
                    // The list is cleared as soon as "Suc" is true, so a success without a "Data"
                    // array leaves an empty list and skips the adapter refresh.
                    DepartmentsShow.getDepartments(activity).clear();
                    if (result2 != null) {
                        int len = result2.length();
                        for(int i = 0; i < len; i++) {
                            JSONObject item = result2.getJSONObject(i);
                            HospitalDeptItem info = new HospitalDeptItem(item);
                            DepartmentsShow.getDepartments(activity).add(info);
                        }
                        activity.departmentAdapter.notifyDataSetChanged();
                        Log.i("info  mymaindoctor 220",
                                " deptsdata size():"+DepartmentsShow.getDepartments(activity).size());
                        activity.listView.setAdapter(activity.departmentAdapter);

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sits after the try so it runs on success, on a false "Suc" and after any caught
            // exception.
            DepartmentsShow.setLoading(activity, false);
        }
    }
