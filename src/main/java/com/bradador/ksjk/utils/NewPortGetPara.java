package com.bradador.ksjk.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.LoginActivity;
import com.bradador.ksjk.ui.ServicePhoActivity;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CommonParams;
import unnamed.TaskRunner;

/**
 * 新接口请求参数：one request to examServerUrl/ExamApi/PostAppCall with the current session, the
 * common parameters, a request code and a JSON parameter. Run GetNewPortParaCallable through
 * TaskRunner with one of the callbacks below.
 * Reply: {"success":bool, "errorCode":int, "message":{"showType":int, "content":str}, "data":...}.
 */
public class NewPortGetPara {

	/** 客服热线 */
	public static final String SERVICE_PHONE = "400-555-0100";

	private Context context;
	private String requestCode = "";
	private String jsonPara = null;

	public NewPortGetPara(Context context) {
		this.context = context;
	}

	public void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}

	public void setJsonPara(String jsonPara) {
		this.jsonPara = jsonPara;
	}

	/**
	 * Sends the request and returns the parsed reply, or null when the server could not be read.
	 */
	public Callable<Object> GetNewPortParaCallable = new Callable<Object>() {
		public Object call() throws Exception {
			String url = AppConfig.examServerUrl + "/ExamApi/PostAppCall";
			String params = "?session=" + AppState.sessionId
					+ CommonParams.commonParams + "&requestCode=" + requestCode;
			if (jsonPara != null) {
				params += "&jsonPara=" + Uri.encode(jsonPara);
			}
			return JSON.getJSONObject(url, params, 5);
		}
	};

	/**
	 * For requests whose reply the handler reads: a failed reply shows its message.
	 */
	public Callback<Object> GetNewPortParaCallback = new Callback<Object>() {
		public void onCallback(Object data) {
			JSONObject result = (JSONObject) data;
			if (result == null || result.optBoolean("success")) {
				return;
			}
			JSONObject message = result.optJSONObject("message");
			if (message != null) {
				new CommonTools().newPortShowMeg(context, message.optInt("showType"), message);
			}
		}
	};

	/**
	 * For "Login": stores the logged-in user in AppState and in the "loginInfor" preferences
	 * (the same keys LoginTask writes, which SplashActivity reads back). errorCode 100 (a card
	 * not yet registered) and a failed login leave the user logged out; no reply changes nothing.
	 * A reply sets AppState.isPaid to false, as LoginTask's AppState.reset() does.
	 */
	public Callback<Object> getNewPortLoginParaCallback = new Callback<Object>() {
		public void onCallback(Object data) {
			JSONObject result = (JSONObject) data;
			if (result == null) {
				return;
			}
			SharedPreferences.Editor editor = context.getSharedPreferences("loginInfor", Context.MODE_PRIVATE).edit();
			AppState.isPaid = false;
			try {
				AppState.isActive = result.getBoolean("success");
				if (AppState.isActive && result.optInt("errorCode") == 100) {
					AppState.isActive = false;
				}
				if (AppState.isActive) {
					AppState.serviceInfos.clear();
					LoginTask.storeLogin(result.getJSONObject("data"), editor);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			editor.putBoolean("LoginUserInfo.Login", AppState.isActive);
			editor.commit();
			if (AppState.isActive) {
				TaskRunner.runSilently(context, new Callable<Object>() {
					public Object call() {
						return LoginTask.loadCompanyAccess(context.getSharedPreferences("loginInfor", Context.MODE_PRIVATE).edit());
					}
				}, GetNewPortParaCallback);
			}
		}
	};

	/**
	 * Reply of "GetWorkingTime": data {isWorkingTime:bool, workingDayInfo:str}. In working time
	 * the hotline is offered for dialling; otherwise the user may leave a message
	 * (ServicePhoActivity), after logging in when logged out.
	 */
	public void getWorkingTimeReturnPara(JSONObject result) {
		if (result == null || !result.optBoolean("success")) {
			return;
		}
		JSONObject data = result.optJSONObject("data");
		if (data == null) {
			return;
		}
		final String workingDayInfo = data.optString("workingDayInfo");
		if (data.optBoolean("isWorkingTime")) {
			CommonTools.showAlertDialog(context, "客服热线", SERVICE_PHONE + "\n" + workingDayInfo, "拨打",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE));
							context.startActivity(intent);
						}
					}, "取消", null);
		} else if (AppState.isActive) {
			Intent intent = new Intent(context, ServicePhoActivity.class);
			intent.putExtra("workingDayInfo", workingDayInfo);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("serviceofphone", true);
			bundle.putString("workingDayInfo", workingDayInfo);
			intent.putExtra("intentforleftmsg", bundle);
			context.startActivity(intent);
		}
	}
}
