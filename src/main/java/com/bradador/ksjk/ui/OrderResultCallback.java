/*
 * Turns a GetExamOrders reply into rows for MyArrangeBookingListActivity. Only a reply with
 * success true and errorCode 0 is used, and each order whose status_id is not 1 becomes a map of
 * its fields in a fresh list. The shared bookingList is then refilled from that list, the list or
 * the empty view is shown, and the adapter gets the list through updateData. Any exception is
 * printed and leaves the screen as it was.
 */
package com.bradador.ksjk.ui;

import android.view.View;

import com.bradador.ksjk.task.Callback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderResultCallback implements Callback<Object>
{
    /**
     * Used only to reach static members of the activity class.
     */
    final MyArrangeBookingListActivity activity;

    OrderResultCallback(MyArrangeBookingListActivity actv)
    {
        activity = actv;
    }

    @Override
    public void onCallback(Object orderObject_)
    {

        // A result that is not a JSONObject throws here, before the try, so that exception is not
        // caught.
        JSONObject orderObject = (JSONObject) orderObject_;
        try
        {

            Boolean success = orderObject.getBoolean("success");
            if (success && orderObject.getInt("errorCode") == 0)
            {
                // Parsing into a separate list means a bad order aborts before bookingList is
                // touched.
                ArrayList<HashMap<String, Object>> parsed = new ArrayList<HashMap<String, Object>>();
                JSONObject data_Obj = orderObject.getJSONObject("data");
                JSONArray content = data_Obj.getJSONArray("order");
                JSONArray fromCity = data_Obj.getJSONArray("from");
                JSONArray destCity = data_Obj.getJSONArray("to");

                int count = content.length();
                for (int i = 0; i < count; i++)
                {

                    JSONObject item = content.getJSONObject(i);
                    int status_id = item.getInt("status_id");
                    // Orders with status_id 1 are skipped; for example, status ids 1, 4, 1 yield
                    // one row.
                    if (status_id != 1)
                    {

                        HashMap<String, Object> inbook = new HashMap<String, Object>();
                        // id is stored as order_id; a missing key or wrong type throws and ends
                        // the whole update.
                        inbook.put("order_id", item.getInt("id"));
                        inbook.put("customer_id", item.getInt("customer_id"));
                        inbook.put("exam_center_id", item.getInt("exam_center_id"));
                        inbook.put("city_id", item.getInt("city_id"));
                        inbook.put("city_name", item.getString("city_name"));
                        inbook.put("exam_set_id", item.getInt("exam_set_id"));
                        inbook.put("exam_set_name", item.getString("exam_set_name"));
                        inbook.put("customer_name", item.getString("customer_name"));
                        inbook.put("exam_center_name", item.getString("exam_center_name"));
                        inbook.put("exam_center_addr", item.getString("exam_center_addr"));
                        inbook.put("coordinateGD", item.getString("coordinateGD"));
                        inbook.put("pay_mode_name", item.getString("pay_mode_name"));
                        inbook.put("pay_mode_id", item.getInt("pay_mode_id"));
                        inbook.put("pay_mode_name", item.getString("pay_mode_name"));
                        inbook.put("date", item.getString("date"));
                        inbook.put("status_id", item.getInt("status_id"));
                        inbook.put("price", item.getDouble("price"));
                        inbook.put("leftTime", item.getString("leftTime"));
                        inbook.put("leftMinutes", item.getString("leftMinutes"));
                        inbook.put("extraSetIds", item.getString("extraSetIds"));
                        inbook.put("extraSetNames", item.getString("extraSetNames"));
                        inbook.put("changflg", item.getInt("changflg"));
                        inbook.put("payamount", item.getDouble("payamount"));
                        inbook.put("cancelable", item.getInt("cancelable"));

                        parsed.add(inbook);
                    }
                }
                // Cleared and refilled in place, so the adapter built over this list keeps seeing
                // the same object.
                activity.bookingList.clear();
                activity.bookingList.addAll(parsed);
                // Shows the list when any order passed the filter, otherwise the empty-state
                // layout.
                if (activity.bookingList != null && activity.bookingList.size() > 0)
                {
                    activity.noBookingLayout.setVisibility(View.GONE);
                    // 刷界面显示数据
                    activity.listView.setVisibility(View.VISIBLE);
                } else
                {
                    activity.noBookingLayout.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }

                activity.checkupListAdapter.updateData(activity.bookingList);

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
