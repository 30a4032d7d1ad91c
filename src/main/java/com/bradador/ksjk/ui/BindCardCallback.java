/*
 * Handles the server reply to a card-binding request. It first closes MyCardAccountActivity's
 * shared progress dialog. On success it shows the message content, and confirming reloads the card
 * list and MyServiceAccountActivity's accounts. Otherwise it hands the message and its showType to
 * CommonTools.newPortShowMeg.
 */
package com.bradador.ksjk.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.CommonTools;

import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * 绑定结果回调
 */
class BindCardCallback implements Callback<Object> {
	@Override
	public void onCallback(Object result_) {
		JSONObject result = (JSONObject) result_;
		// The dialog is dismissed before any parsing, so it closes even when the reply cannot be
		// read.
		if (MyCardAccountActivity.getProgressDialog() != null) {
			MyCardAccountActivity.getProgressDialog().dismiss();
		}
		try {
			Boolean success = result.getBoolean("success");
			// errorCode does not affect the branch, but a missing key still throws and skips both
			// branches.
			int errorCode = result.getInt("errorCode");
			if (success) {
				JSONObject obj = result.getJSONObject("message");
				String content = obj.getString("content");
				CommonTools.showAlertDialog(MyCardAccountActivity.context, "提示", content, "确 定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									MyCardAccountActivity.GetServerTask(MyCardAccountActivity.refreshHandler);
									MyServiceAccountActivity.instance
											.reloadAccounts();
									Log.i("info  mycardcount  301   list :",
											"刷新列表 ");
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (ExecutionException e) {
									e.printStackTrace();
								}
							}
						}, null, null);
			} else {
				JSONObject obj = result.getJSONObject("message");

				int type = obj.getInt("showType");
				CommonTools ct = new CommonTools();
				ct.newPortShowMeg(MyCardAccountActivity.context, type, obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
