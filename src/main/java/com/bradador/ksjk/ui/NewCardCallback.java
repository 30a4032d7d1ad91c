/*
 * Handles the card-binding result by reading "success" from the JSON reply and showing an alert on
 * LoginActivity's static context: success gets a finishing button, failure shows the server's
 * "data" text.
 */
package com.bradador.ksjk.ui;

import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.CommonTools;

import org.json.JSONObject;

/**
 * 绑卡回调函数，成功则以对话框返回LoginActivty，点击事件为finish当前Activity
 */
class NewCardCallback implements Callback<Object>
{
	@Override
	public void onCallback(Object param)
	{
		// The cast sits before the try, so a param of another type throws out of onCallback; a
		// null param passes the cast and fails inside the try.
		JSONObject jsonObj = (JSONObject) param;
		try
		{
			boolean success = jsonObj.getBoolean("success");
			if (success)
			{
				// The value is not used, but a missing "data" key throws here and skips the
				// success dialog.
				jsonObj.getString("data");
				CommonTools
						.showAlertDialog(LoginActivity.appContext, "提示", "新卡绑定成功！", "返回",
									new FinishOnClickListener(NewCardCallback.this), null, null);
				
			}
			else
			{
				String errorMsg = jsonObj.getString("data");
				CommonTools.showAlertDialog(LoginActivity.appContext, "错误提示", errorMsg,
						"返回", new DismissOnClickListener(NewCardCallback.this), null, null);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
