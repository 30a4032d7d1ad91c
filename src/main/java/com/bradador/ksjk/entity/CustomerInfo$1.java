/*
 * Copies the customer profile from a reply with success true and errorCode 0 into the static
 * fields of CustomerState, then notifies CustomerState.handler with what -1. Every field is read
 * with a throwing getter, so one missing or mistyped key aborts the rest. Fields assigned before
 * that key stay updated, later ones keep their old values, and no message is sent. A null reply
 * throws inside the try and is only printed; other replies do nothing.
 */
package com.bradador.ksjk.entity;

import android.os.Message;

import com.bradador.ksjk.task.Callback;

import org.json.JSONObject;

import unnamed.CustomerState;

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
					CustomerState.address = customerInfoObject.getString("addr");
					CustomerState.birthday = customerInfoObject.getString("birthday");
					CustomerState.companyCode = customerInfoObject.getString("company_code");
					CustomerState.companyName = customerInfoObject.getString("company_name");
					CustomerState.department = customerInfoObject.getString("department");
					// company_verify_status must be a JSON boolean or the string true or false, or
					// getBoolean throws.
					CustomerState.companyVerified = customerInfoObject.getBoolean("company_verify_status");

					CustomerState.companyVerifyName = customerInfoObject.getString("company_verify_name");
					CustomerState.email = customerInfoObject.getString("email");
					CustomerState.employeeNumber = customerInfoObject.getString("employee_num");
					CustomerState.idNumber = customerInfoObject.getString("ID_number");
					CustomerState.loginName = customerInfoObject.getString("login_name");
					CustomerState.loginPassword = customerInfoObject.getString("login_pw");
					CustomerState.name = customerInfoObject.getString("name");

					CustomerState.tel = customerInfoObject.getString("tel");
					CustomerState.zipCode = customerInfoObject.getString("zip_code");
					// Region ids are read as longs; getLong also accepts numeric strings.
					CustomerState.countryId = customerInfoObject.getLong("country_id");
					CustomerState.provinceId = customerInfoObject.getLong("prov_id");
					CustomerState.cityId = customerInfoObject.getLong("city_id");

					CustomerState.countryName	= customerInfoObject.getString("country_name");
					CustomerState.provinceName		= customerInfoObject.getString("prov_name");
					CustomerState.cityName	= customerInfoObject.getString("city_name");

					CustomerState.companyId	= customerInfoObject.getLong("companyid");
					// These codes are narrowed to short, and a value outside -32768..32767 wraps:
					// for example, 40000 becomes -25536.
					CustomerState.employeeTypeId		= (short)customerInfoObject.getInt("employee_type_id");
					CustomerState.gender = (short)customerInfoObject.getInt("gender");
					CustomerState.idType = (short)customerInfoObject.getInt("ID_type");

					CustomerState.employeeTypeId		= (short)customerInfoObject.getInt("employee_type_id");
					CustomerState.married = (short)customerInfoObject.getInt("married");
					CustomerState.reportType = (short)customerInfoObject.getInt("report_type");
					CustomerState.vipTypeId = (short)customerInfoObject.getInt("vip_type_id");

					// 消息发送
					Message msg = null;
					// When no handler is set, a Message is still created, but the check below
					// skips sending it.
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
			e.printStackTrace();
		}
	}
}
