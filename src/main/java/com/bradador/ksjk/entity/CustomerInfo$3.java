/*
 * Handles the reply to a customer request and reports it to CustomerState.handler. A failure posts
 * what 99 with the error code in arg1 and the data text in obj. Success posts what -1 with the
 * customer id in arg1 and the company name in obj, after saving an optional last update time.
 * Messages go out only when the handler is set; a JSON exception is printed instead.
 */
package com.bradador.ksjk.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.bradador.ksjk.task.Callback;

import org.json.JSONObject;

import unnamed.AppState;
import unnamed.CustomerState;

public class CustomerInfo$3 implements Callback<Object> {

    @Override
    public void onCallback(Object result) {
        JSONObject response = (JSONObject) result;
        try {
            Boolean success = response.getBoolean("success");
            // errorCode is required for both outcomes; a reply without it throws before any
            // message is built.
            int errorCode = response.getInt("errorCode");
            Message msg = null;
			if (CustomerState.handler != null) {
				msg = CustomerState.handler.obtainMessage();
			} else {
				msg = new Message();
			}
            if (!success) {
                String data = response.getString("data");
                if (msg != null && CustomerState.handler != null) {
                    msg.what = 99;
                    // For example, errorCode 12 gives the handler what 99, arg1 12 and the data
                    // text in obj.
                    msg.arg1 = errorCode;
                    msg.obj = data;
                    CustomerState.handler.sendMessage(msg);
                }
            } else {
                JSONObject dataObj = response.getJSONObject("data");
                JSONObject customerObj = dataObj.getJSONObject("customerInfo");
                int customerID = customerObj.getInt("id");
                String company_name = customerObj.getString("company_name");
                // last_upd_time is optional. When present it goes to AppState.lastTimeUpd and
                // is stored as "LoginUserInfo.LastTimeUpd" in the "loginInfor" preferences.
                if (customerObj.has("last_upd_time")) {
                    AppState.lastTimeUpd = customerObj.getString("last_upd_time");
                    // CustomerState.context must be set before this reply arrives.
                    SharedPreferences sp = CustomerState.context.getSharedPreferences("loginInfor",Context.MODE_PRIVATE);
                    SharedPreferences.Editor AppUserInfo = sp.edit();
                    AppUserInfo.putString("LoginUserInfo.LastTimeUpd",AppState.lastTimeUpd);
                    // commit writes synchronously on the calling thread and returns only after the
                    // write finishes.
                    AppUserInfo.commit();
                }
                if (msg != null && CustomerState.handler != null) {
                    msg.what = -1;
                    msg.arg1 = customerID;
                    msg.obj = company_name;
                    CustomerState.handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
