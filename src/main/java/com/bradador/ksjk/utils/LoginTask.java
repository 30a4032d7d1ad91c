/*
 * Signs the user in off the main thread and fills the static AppState and CompanyAccess from the
 * server's replies, mirroring them into the "loginInfor" SharedPreferences. doInBackground resets
 * AppState and sends the login request through JSON.getJSONObject. On success it hands the reply's
 * "Data" to storeLogin, then calls loadCompanyAccess, which reads the session and customer id that
 * storeLogin put in AppState. The task's result is the company access reply, or the login reply
 * when the server answers with error code 99, or with code 100 on a successful reply. storeLogin
 * and loadCompanyAccess are static and take the preferences editor as a parameter.
 */
package com.bradador.ksjk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CommonParams;
import unnamed.CompanyAccess;
import unnamed.ServiceInfo;

public class LoginTask extends AsyncTask<String, Void, JSONObject> implements
		IGetNewPortParaHandler {
	/**
	 * Used only to open the "loginInfor" preferences.
	 */
	Context context;
	private NewPortGetPara para;
	private IGetNewPortParaHandler getNewPortParaHandler;

	public LoginTask(Context ctx) {
		context = ctx;
	}

	@Override
	protected JSONObject doInBackground(String... urls) {

		getNewPortParaHandler = this;
		// urls is read by position: 0 the login URL, 1 user, 2 password, 3 app OS, 4 app version.
		// Fewer than five entries throw ArrayIndexOutOfBoundsException here, outside any catch.
		for (int i = 0; i < 5; i++) {
			// Url
			if (i == 0) {
				// The comparison is by reference, so the default endpoint under
				// AppConfig.examServerUrl is used only when the caller passes the same
				// empty-string object as this literal, such as an interned "".
				if (urls[0] == "") {
					urls[0] = AppConfig.examServerUrl + "/appapi/login";
				}
			} else {

				if (urls[i] == "")
					urls[i] = "";
			}
		}
		String url = urls[0];
		SharedPreferences loginInfor = context.getSharedPreferences(
				"loginInfor", 0);// 获取SharedPreferences对象
		SharedPreferences.Editor editor;
		editor = loginInfor.edit();// 获取Editor

		// User and password go through Uri.encode, so a password "a&b" is sent as "a%26b"; OS and
		// version are appended as given.
		String params = "?user=" + Uri.encode(urls[1]) + "&pw=" + Uri.encode(urls[2]) + "&appOS="
				+ urls[3] + "&appVersion=" + urls[4];

		JSONObject node = null;
		AppState.reset();
		try {
			// The last argument is the connect timeout in seconds. A failed request returns null,
			// and the getBoolean below then throws; the catch absorbs it and company access is
			// still requested.
			node = JSON.getJSONObject(url, params, 1);
			AppState.isActive = node.getBoolean("Suc");
			// Error code "99" on a failed login ends the task with the login reply and skips the
			// company access request. Any other failure code falls through to that request.
			if (!AppState.isActive) {
				String ecode = node.getString("ErrCode");
				if (ecode.equals("99")) {
					return node;
				}
			}
			if (AppState.isActive) {
				String ecode = node.getString("ErrCode");
				// A successful reply with code "100" is still treated as not signed in, and the
				// reply is returned without storing the user.
				if (ecode.equals("100")) {
					AppState.isActive = false;
					return node;
				}
				JSONObject data = node.getJSONObject("Data");
				storeLogin(data, editor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after a stored login, after an unmatched failure code or after an exception. The
		// task's result is then the company access reply, or null if that request fails.
		return loadCompanyAccess(editor);
	}

	/**
	 * Keeps a login reply's user (its "Data", or "data" of the Login request) in AppState and in the
	 * "loginInfor" preferences, and adds the user's service infos to AppState.serviceInfos, which
	 * the caller clears first.
	 */
	public static void storeLogin(JSONObject data, SharedPreferences.Editor editor) throws JSONException {
		// Every field uses a strict getter, so a missing key throws JSONException with AppState
		// only partly filled and nothing yet written to the editor.
		AppState.customerId = data.getInt("Id");
		
		AppState.companyId = data
				.getInt("CompanyId");
		AppState.companyCode = data
				.getString("CompanyCode");
		AppState.name = data.getString("Name");
		// Gender, Married and vip_type_id are narrowed to short and later stored with putInt.
		AppState.gender = (short) data
				.getInt("Gender");
		AppState.married = (short) data
				.getInt("Married");
		AppState.vipTypeId = (short) data
				.getInt("vip_type_id");
		AppState.lastTimeLogin = data
				.getString("LastTimeLogin");
		AppState.lastTimeUpd = data
				.getString("LastTimeUpd");
		AppState.defaultPwChanged = data
				.getBoolean("DefaultPwChanged");
		AppState.sessionId = data
				.getString("Session");
		AppState.mobilePhone = data
				.getString("MobilePhone");
		AppState.email = data.getString("Email");

		// The id keys hold longs and the small codes hold ints, so readers of loginInfor have to
		// use the matching getters.
		editor.putLong("LoginUserInfo.id", AppState.customerId);
		editor.putLong("LoginUserInfo.companyid",
				AppState.companyId);
		editor.putString("LoginUserInfo.companycode",
				AppState.companyCode);
		editor.putString("LoginUserInfo.name", AppState.name);
		editor.putInt("LoginUserInfo.gender", AppState.gender);
		editor.putInt("LoginUserInfo.married", AppState.married);
		editor.putInt("LoginUserInfo.vip_type_id",
				AppState.vipTypeId);
		editor.putString("LoginUserInfo.LastTimeLogin",
				AppState.lastTimeLogin);
		editor.putString("LoginUserInfo.LastTimeUpd",
				AppState.lastTimeUpd);
		editor.putBoolean("LoginUserInfo.defaultPwChanged",
				AppState.defaultPwChanged);
		editor.putString("LoginUserInfo.Session",
				AppState.sessionId);
		editor.putString("LoginUserInfo.mobilephone",
				AppState.mobilePhone);
		editor.putString("LoginUserInfo.email", AppState.email);
		// commit writes to storage before returning, and in this task it runs off the main thread.
		editor.commit();

		
		
		
// 存放用户的 服务信息
		if (data.has("ServiceInfos")
				&& !data.isNull("ServiceInfos")) {
			Log.i("info  loginTask  47  :",
					data.getJSONArray("ServiceInfos").toString());

			JSONArray jsonArray = null;
			try {
				jsonArray = data.getJSONArray("ServiceInfos");
				// The raw array text is also kept under "jsonSubs".
				editor.putString("jsonSubs", jsonArray.toString());
				editor.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int size = jsonArray.length();
			// Each entry becomes a ServiceInfo added to AppState.serviceInfos in reply order; an
			// entry that is not an object throws JSONException to the caller.
			for (int i = 0; i < size; i++) {
				JSONObject jsono = jsonArray.getJSONObject(i);
				ServiceInfo serviceInfo = new ServiceInfo(jsono);
				Log.i("info  loginTask  59  :",
						serviceInfo.toString());
				AppState.serviceInfos.add(serviceInfo);
			}
		}
	}

	/**
	 * Asks for the signed-in user's company access flags (CompanyAccessInfoByCustomer), keeps them
	 * in CompanyAccess and stores them with the login in loginInfor. Runs off the main thread.
	 */
	public static JSONObject loadCompanyAccess(SharedPreferences.Editor editor) {
		JSONObject node = null;
		// 服务设置
		String url1 = AppConfig.examServerUrl + "/ExamApi/PostAppCall";
		// The request code travels in the query together with the session and
		// CommonParams.commonParams. jsonPara carries the JSON text of node1, for example
		// {"sessionid":"s1","id":42}.
		String params1 = "?session=" + AppState.sessionId
				+ CommonParams.commonParams + "&requestCode="
				+ "CompanyAccessInfoByCustomer";
		// JSON调用
		JSONObject node1 = new JSONObject();
		try {
			node1.put("sessionid", AppState.sessionId);
			node1.put("id", AppState.customerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params1 += "&jsonPara=" + node1;

		// Every flag is first set to true, so when the request fails or success is false, every
		// change, show and required flag reads as true. A JSONException part-way through parsing
		// leaves the flags already read from the reply and true for the rest.
		CompanyAccess.birthdayChangeAllowed = true;
		CompanyAccess.departChangeAllowed = true;
		CompanyAccess.idChangeAllowed = true;
		CompanyAccess.nameChangeAllowed = true;
		CompanyAccess.genderChangeAllowed = true;
		CompanyAccess.showReportType = true;
		CompanyAccess.showIdNumber = true;
		CompanyAccess.emnumChangeAllowed = true;
		CompanyAccess.marriedChangeAllowed = true;
		CompanyAccess.cityChangeAllowed = true;
		CompanyAccess.emailChangeAllowed = true;

		CompanyAccess.birthdayShowAllowed = true;
		CompanyAccess.departShowAllowed = true;
		CompanyAccess.cityShowAllowed = true;
		CompanyAccess.nameShowAllowed = true;
		CompanyAccess.genderShowAllowed = true;
		CompanyAccess.emnumShowAllowed = true;
		CompanyAccess.marriedShowAllowed = true;
		CompanyAccess.showEmail = true;

		CompanyAccess.idRequiredAllowed = true;
		CompanyAccess.birthdayRequiredAllowed = true;
		CompanyAccess.departRequiredAllowed = true;
		CompanyAccess.cityRequiredAllowed = true;
		CompanyAccess.nameRequiredAllowed = true;
		CompanyAccess.genderRequiredAllowed = true;
		CompanyAccess.emnumRequiredAllowed = true;
		CompanyAccess.marriedRequiredAllowed = true;
		CompanyAccess.telephoneRequiredAllowed = true;
		CompanyAccess.emailRequiredAllowed = true;

		try {
			// A null reply throws on getBoolean and is caught, which leaves the defaults in place.
			node = JSON.getJSONObject(url1, params1, 1);

			// Preferences are written only on success and only after every flag has parsed, so a
			// partial reply changes CompanyAccess but not loginInfor.
			if (node.getBoolean("success")) {
				JSONObject jsonp = node.getJSONObject("data");

				CompanyAccess.birthdayChangeAllowed = jsonp
						.getBoolean("birthday_change_allowed");
				CompanyAccess.departChangeAllowed = jsonp
						.getBoolean("depart_change_allowed");
				CompanyAccess.idChangeAllowed = jsonp
						.getBoolean("ID_change_allowed");
				CompanyAccess.nameChangeAllowed = jsonp
						.getBoolean("name_change_allowed");
				CompanyAccess.genderChangeAllowed = jsonp
						.getBoolean("gender_change_allowed");
				CompanyAccess.showReportType = jsonp
						.getBoolean("show_report_type");
				CompanyAccess.showIdNumber = jsonp
						.getBoolean("show_ID_number");
				CompanyAccess.emnumChangeAllowed = jsonp
						.getBoolean("emnum_change_allowed");
				CompanyAccess.marriedChangeAllowed = jsonp
						.getBoolean("married_change_allowed");
				CompanyAccess.cityChangeAllowed = jsonp
						.getBoolean("city_change_allowed");
				CompanyAccess.emailChangeAllowed = jsonp
						.getBoolean("email_change_allowed");

				CompanyAccess.birthdayShowAllowed = jsonp
						.getBoolean("birthday_show_allowed");
				CompanyAccess.departShowAllowed = jsonp
						.getBoolean("depart_show_allowed");
				CompanyAccess.cityShowAllowed = jsonp
						.getBoolean("city_show_allowed");
				CompanyAccess.nameShowAllowed = jsonp
						.getBoolean("name_show_allowed");
				CompanyAccess.genderShowAllowed = jsonp
						.getBoolean("gender_show_allowed");
				CompanyAccess.emnumShowAllowed = jsonp
						.getBoolean("emnum_show_allowed");
				CompanyAccess.marriedShowAllowed = jsonp
						.getBoolean("married_show_allowed");
				CompanyAccess.showEmail = jsonp
						.getBoolean("show_email");

				CompanyAccess.idRequiredAllowed = jsonp
						.getBoolean("ID_required_allowed");
				CompanyAccess.birthdayRequiredAllowed = jsonp
						.getBoolean("birthday_required_allowed");
				CompanyAccess.departRequiredAllowed = jsonp
						.getBoolean("depart_required_allowed");
				CompanyAccess.cityRequiredAllowed = jsonp
						.getBoolean("city_required_allowed");
				CompanyAccess.nameRequiredAllowed = jsonp
						.getBoolean("name_required_allowed");
				CompanyAccess.genderRequiredAllowed = jsonp
						.getBoolean("gender_required_allowed");
				CompanyAccess.emnumRequiredAllowed = jsonp
						.getBoolean("emnum_required_allowed");
				CompanyAccess.marriedRequiredAllowed = jsonp
						.getBoolean("married_required_allowed");
				CompanyAccess.telephoneRequiredAllowed = jsonp
						.getBoolean("telephone_required_allowed");
				CompanyAccess.emailRequiredAllowed = jsonp
						.getBoolean("email_required_allowed");
				

				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.birthday_change_allowed",
						CompanyAccess.birthdayChangeAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.depart_change_allowed",
						CompanyAccess.departChangeAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.ID_change_allowed",
						CompanyAccess.idChangeAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.name_change_allowed",
						CompanyAccess.nameChangeAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.gender_change_allowed",
						CompanyAccess.genderChangeAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.show_report_type",
						CompanyAccess.showReportType);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.show_ID_number",
						CompanyAccess.showIdNumber);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.emnum_change_allowed",
						CompanyAccess.emnumChangeAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.married_change_allowed",
						CompanyAccess.marriedChangeAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.city_change_allowed",
						CompanyAccess.cityChangeAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.email_change_allowed ",
						CompanyAccess.emailChangeAllowed);

				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.birthday_show_allowed ",
						CompanyAccess.birthdayShowAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.depart_show_allowed ",
						CompanyAccess.departShowAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.city_show_allowed",
						CompanyAccess.cityShowAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.name_show_allowed",
						CompanyAccess.nameShowAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.gender_show_allowed",
						CompanyAccess.genderShowAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.emnum_show_allowed",
						CompanyAccess.emnumShowAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.married_show_allowed",
						CompanyAccess.marriedShowAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.show_email",
						CompanyAccess.showEmail);

				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.ID_required_allowed",
						CompanyAccess.idRequiredAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.birthday_required_allowed",
						CompanyAccess.birthdayRequiredAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.depart_required_allowed",
						CompanyAccess.departRequiredAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.city_required_allowed",
						CompanyAccess.cityRequiredAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.name_required_allowed",
						CompanyAccess.nameRequiredAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.gender_required_allowed",
						CompanyAccess.genderRequiredAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.emnum_required_allowed",
						CompanyAccess.emnumRequiredAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.married_required_allowed",
						CompanyAccess.marriedRequiredAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.telephone_required_allowed",
						CompanyAccess.telephoneRequiredAllowed);
				editor.putBoolean(
						"LoginUserInfo.CompanyAccess.email_required_allowed",
						CompanyAccess.emailRequiredAllowed);

				
				// The sign-in state goes into the same commit, so "LoginUserInfo.Login" is written
				// only when company access loads.
				editor.putBoolean(
                        "LoginUserInfo.Login",
                        AppState.isActive);
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the raw company access reply whether or not success was true, or null if the
		// request failed.
		return node;
	}

	@Override
	public void taskFailed_newport() {

	}

	@Override
	public void taskSuccessful_newport(JSONObject node) {

	}

}
