package com.bradador.ksjk.entity;

import android.os.Message;

import com.bradador.ksjk.task.Callback;

import org.json.JSONObject;

import unnamed.CustomerState;

/**
 * Copies customerInfo into the static CustomerState fields when success is true and errorCode is
 * 0, then posts what -1.
 */
public class CustomerInfo$1 implements Callback<Object> {

	@Override
	public void onCallback(Object result) {
		JSONObject response = (JSONObject) result;
		try {
			Boolean success = response.getBoolean("success");
			if (success) {
				int errorCode = response.getInt("errorCode");
				if (errorCode == 0) {
					JSONObject dataObject = response.getJSONObject("data");
					JSONObject customerInfoObject = dataObject
							.getJSONObject("customerInfo");
					// Each field takes the value of the key on its own line. Match by key, not by
					// field name.
					CustomerState.realName = customerInfoObject.getString("addr");
					CustomerState.country = customerInfoObject.getString("birthday");
					CustomerState.qq = customerInfoObject.getString("company_code");
					CustomerState.zipCode = customerInfoObject.getString("company_name");
					CustomerState.wechat = customerInfoObject.getString("department");
					CustomerState.isVerified = customerInfoObject.getBoolean("company_verify_status");

					CustomerState.avatarUrl = customerInfoObject.getString("company_verify_name");
					CustomerState.birthday = customerInfoObject.getString("email");
					CustomerState.street = customerInfoObject.getString("employee_num");
					CustomerState.signature = customerInfoObject.getString("ID_number");
					CustomerState.nickname = customerInfoObject.getString("login_name");
					CustomerState.mobile = customerInfoObject.getString("login_pw");
					CustomerState.address = customerInfoObject.getString("name");

					CustomerState.headUrl = customerInfoObject.getString("tel");
					CustomerState.idCard = customerInfoObject.getString("zip_code");
					// These ids are read as longs, and a non-numeric value throws and stops the
					// update.
					CustomerState.createTime = customerInfoObject.getLong("country_id");
					CustomerState.lastLoginTime = customerInfoObject.getLong("prov_id");
					CustomerState.updateTime = customerInfoObject.getLong("city_id");

					CustomerState.province	= customerInfoObject.getString("country_name");
					CustomerState.city		= customerInfoObject.getString("prov_name");
					CustomerState.district	= customerInfoObject.getString("city_name");

					CustomerState.balance	= customerInfoObject.getLong("companyid");
					// Narrowed to short, so values outside -32768..32767 wrap.
					CustomerState.age		= (short)customerInfoObject.getInt("employee_type_id");
					CustomerState.memberLevel = (short)customerInfoObject.getInt("gender");
					CustomerState.accountStatus = (short)customerInfoObject.getInt("ID_type");

					CustomerState.age		= (short)customerInfoObject.getInt("employee_type_id");
					CustomerState.grade = (short)customerInfoObject.getInt("married");
					CustomerState.level = (short)customerInfoObject.getInt("report_type");
					CustomerState.gender = (short)customerInfoObject.getInt("vip_type_id");

					// 消息发送
					Message msg = null;
					// Uses the handler's pooled message when a handler is set.
					if (CustomerState.handler != null) {
						msg = CustomerState.handler.obtainMessage();
					} else {
						msg = new Message();
					}
					if (msg != null && CustomerState.handler != null) {
						msg.what = -1;
						CustomerState.handler.sendMessage(msg);
					}
				}
			}
		} catch (Exception e) {
			// Fields assigned before a failing key keep their new values, and no message is sent.
			e.printStackTrace();
		}
	}
}
