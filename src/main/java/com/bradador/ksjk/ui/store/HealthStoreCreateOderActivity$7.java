/*
 * Handles the add-order response: on Suc it stores the new OrderId and chains into the payment
 * task, whose result goes to payCallback. On failure the Data string is logged, and only a
 * missing-delivery-address error changes the screen, turning the no-address prompt red.
 */
package com.bradador.ksjk.ui.store;

import android.util.Log;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;

import org.json.JSONObject;

class HealthStoreCreateOderActivity$7 implements Callback<Object> {
    final HealthStoreCreateOderActivity activity;

    HealthStoreCreateOderActivity$7(HealthStoreCreateOderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object result) {
        JSONObject jobj = (JSONObject) result;
        if (jobj != null && jobj.optBoolean("Suc")) {
            JSONObject data = jobj.optJSONObject("Data");
            activity.orderId = data.optInt("OrderId");
            activity.doAsync(activity.payOrderTask, activity.payCallback);
        } else if (jobj != null && !jobj.optBoolean("Suc")) {
            String error = jobj.optString("Data");
            Log.i("HealthStoreCreateOderActivity", "error  : " + error);
            // Matched as a substring, so the server message may carry extra text around it; any
            // other error is only logged.
            if (error.contains("请设置收货地址")) {
                activity.showAwardToast(activity, "请设置收货地址");
                activity.noAddressView.setText("请新增收货地址确保商品顺利到达！");
                activity.noAddressView.setTextColor(activity.getResources().getColor(R.color.red));
                activity.noAddressView.setFocusable(true);
            }
        }
    }
}
