/*
 * Handles the order-preparation response loaded in onCreate: it stores the payment methods,
 * shipping methods and delivery addresses as raw JSON strings, decides whether the address block
 * is needed, and shows the first payment and shipping method with the shipping price added to the
 * total. When no address comes back it falls back to loadAddressTask with addressCallback. A Suc
 * that is false or absent shows the no-address prompt instead.
 */
package com.bradador.ksjk.ui.store;

import android.util.Log;
import android.view.View;

import com.bradador.ksjk.task.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddressModel;

class HealthStoreCreateOderActivity$8 implements Callback<Object> {
    final HealthStoreCreateOderActivity activity;

    HealthStoreCreateOderActivity$8(HealthStoreCreateOderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object result) {
        JSONObject jobj = (JSONObject) result;
        try {
            if (jobj != null) {
                if (jobj.optBoolean("Suc", false)) {
                    JSONObject data = jobj.optJSONObject("Data");
                    if (null != data) {
                        // Kept as JSON strings because they are forwarded unparsed to the shipping
                        // screen in onClick and parsed here only for their first entries.
                        activity.payMethods = data.optString("PayMethods");
                        activity.shippingMethods = data.optString("ShippingMethod");
                        activity.deliveryAddresses = data.optString("DeliveryAddresses");
                        activity.needDelivery = data.optBoolean("NeedDelivery");
                        activity.needInvoice = data.optBoolean("NeedInvoice");
                        // An address is needed when goods are delivered or an invoice is issued;
                        // otherwise the whole address block is hidden.
                        if (HealthStoreCreateOderActivity.getNeedDelivery(activity) || HealthStoreCreateOderActivity.getNeedInvoice(activity)) {
                            // optString returns the text "null" for a JSON null, so that literal
                            // is treated like a missing value and triggers the address reload.
                            if (activity.deliveryAddresses != null && !activity.deliveryAddresses.equals("null")) {
                                JSONArray array = new JSONArray(activity.deliveryAddresses);
                                JSONObject object = (JSONObject) array.get(0);
                                activity.currentAddress = new AddressModel(object);
                                // The name is overwritten from the FisrtName key as spelled in the
                                // response.
                                HealthStoreCreateOderActivity.getCurrentAddress(activity).setName(object.optString("FisrtName"));
                                if (null != HealthStoreCreateOderActivity.getCurrentAddress(activity)) {
                                    activity.showCurrentAddress();
                                }
                            } else {
                                activity.doAsync(activity.loadAddressTask, activity.addressCallback);
                            }
                        } else {
                            activity.addressLayout.setVisibility(View.GONE);
                        }
                        Log.i(activity.TAG, " 302  :payMethods :" + activity.payMethods + ";  shippingMethod=" + activity.shippingMethods);
                        // Only the first payment and shipping entries are used as defaults; the
                        // user can replace them through the shipping screen, handled in
                        // onActivityResult with request code 1.
                        activity.payMethodInfo = (JSONObject) new JSONArray(activity.payMethods).get(0);
                        activity.shippingInfo = (JSONObject) new JSONArray(activity.shippingMethods).get(0);
                        activity.payModeView.setText(activity.payMethodInfo.optString("PayMethod"));
                        activity.shippingModeView.setText(HealthStoreCreateOderActivity.getShippingInfo(activity).optString("Name"));
                        activity.shippingMoneyView.setText(HealthStoreCreateOderActivity.getShippingInfo(activity).optString("Price"));
                        // The full shipping fee is added, so a TOTAL_MONEY of "100" with Price
                        // 12.5 gives "112.5", as the shipping screen's choice does.
                        activity.totalMoney = String.valueOf(Double.valueOf(HealthStoreCreateOderActivity.getTotalMoney(activity)) + HealthStoreCreateOderActivity.getShippingInfo(activity).optDouble("Price"));
                        Log.i(activity.TAG, " 324  :totalMoney :" + HealthStoreCreateOderActivity.getTotalMoney(activity) + ";tvMoney:" + HealthStoreCreateOderActivity.getShippingInfo(activity).optString("Price") + ";shipping:" + HealthStoreCreateOderActivity.getShippingInfo(activity).optInt("Price"));
                        // productsMoneyView is not touched here and keeps the TOTAL_MONEY text set
                        // in onCreate, which onActivityResult uses as the base when another
                        // shipping option is picked.
                        activity.finalMoneyView.setText(HealthStoreCreateOderActivity.getTotalMoney(activity));
                    }
                } else {
                    activity.noAddressView.setVisibility(View.VISIBLE);
                    activity.addressLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // A parse error anywhere above stops the remaining updates, leaving later views as
            // they were.
            e.printStackTrace();
        }
    }
}
