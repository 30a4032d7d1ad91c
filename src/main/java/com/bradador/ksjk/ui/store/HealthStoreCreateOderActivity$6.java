/*
 * Handles the payment preparation response: on ErrCode 200 it reads the order details under Data,
 * fills any missing ones with defaults, and starts an Alipay payment through AliPayUtils, whose
 * outcome comes back to the activity's payResult. Whatever happens, the submitting flag is reset
 * at the end.
 */
package com.bradador.ksjk.ui.store;

import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.AliPayUtils;

import org.json.JSONObject;

class HealthStoreCreateOderActivity$6 implements Callback<Object> {
    final HealthStoreCreateOderActivity activity;

    HealthStoreCreateOderActivity$6(HealthStoreCreateOderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object result) {
        try {
            JSONObject jresult = (JSONObject) result;
            if (200 == jresult.optInt("ErrCode")) {
                JSONObject jobj = jresult.optJSONObject("Data");
                int orderId = jobj.has("OrderId") ? jobj.optInt("OrderId") : 0;
                String subject = jobj.has("Subject") ? jobj.optString("Subject") : "示例商城购买付款(订单号:" + orderId + ")";
                String body = jobj.has("Detail") ? jobj.optString("Detail") : "订单号" + orderId;
                // A missing Price falls back to the activity's defaultPrice, 0.0 unless it is set
                // elsewhere; the double is narrowed to float for pay.
                float price = (float) (jobj.has("Price") ? jobj.optDouble("Price") : activity.defaultPrice);
                String dt_notify_url = jobj.has("Notify_url") ? jobj.optString("Notify_url") : "pay.store.example/Plugins/PaymentAliPay/NotifyMobile";
                activity.transTips = jobj.has("TransTips") ? jobj.optString("TransTips") : "";
                new AliPayUtils(activity, activity, activity.transTips).pay(price, String.valueOf(orderId), subject, body, dt_notify_url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try so the flag is cleared after errors too.
        HealthStoreCreateOderActivity.setSubmitting(activity, false);
    }
}
