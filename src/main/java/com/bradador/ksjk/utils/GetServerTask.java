package com.bradador.ksjk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.bradador.ksjk.ui.LoginActivity;

import org.json.JSONObject;

import unnamed.AppState;

/**
 * Runs one GET request off the main thread: execute(url, params) asks url + params (params is the
 * raw query string, e.g. "?session=..."). The reply goes to the handler set with setTaskHandler,
 * and get() returns it too (null when the request failed).
 */
public class GetServerTask extends AsyncTask<String, Void, JSONObject> {

	/**
	 * 服务器返回结果的处理
	 */
	public interface GetServerTaskHandler {
		/** Called on the main thread with the parsed reply. */
		void taskSuccessful(JSONObject result);

		/** Called on the main thread when no reply could be read. */
		void taskFailed();
	}

	/** Text the server puts in its message when the session has expired. */
	public static final String SESSION_INVALID = "用户连接失效";

	private Context context;
	private GetServerTaskHandler taskHandler;

	public GetServerTask() {
		this(null);
	}

	public GetServerTask(Context context) {
		this.context = context;
	}

	public void setTaskHandler(GetServerTaskHandler handler) {
		taskHandler = handler;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		String query = params.length > 1 ? params[1] : "";
		return JSON.getJSONObject(params[0], query, 5);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if (context != null) {
			ValidateSession(result, context);
		}
		if (taskHandler != null) {
			if (result != null) {
				taskHandler.taskSuccessful(result);
			} else {
				taskHandler.taskFailed();
			}
		}
	}

	/**
	 * Checks a server reply for the expired-session message (in message.content or in a text
	 * data). Then the user counts as logged out and LoginActivity is opened, which shows the
	 * message.
	 */
	public static void ValidateSession(JSONObject result, Context context) {
		if (result == null || context == null) {
			return;
		}
		String content = "";
		JSONObject message = result.optJSONObject("message");
		if (message != null) {
			content = message.optString("content");
		}
		if (!content.contains(SESSION_INVALID)) {
			content = result.optString("data");
		}
		if (!content.contains(SESSION_INVALID)) {
			content = result.optString("Data");
		}
		if (content.contains(SESSION_INVALID)) {
			AppState.isActive = false;
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("Message", content);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}
}
