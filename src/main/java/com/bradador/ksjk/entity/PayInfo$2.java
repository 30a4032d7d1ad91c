/*
 * Turns a successful payment-info reply into a BeginPayRequest and posts it to
 * BeginPayRequest.handler inside a Bundle under the key PayInfo. The payInfo fields land in
 * differently named fields: order_no in address, subject in mobile, body in name, price in
 * totalPrice and notify_url in remark. A reply whose success is false produces no message, and
 * exceptions are printed.
 */
package com.bradador.ksjk.entity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.bradador.ksjk.task.Callback;

import org.json.JSONObject;

import unnamed.BeginPayRequest;

public class PayInfo$2 implements Callback<Object> {

    @Override
    public void onCallback(Object result) {
        JSONObject response = (JSONObject) result;
        try {
			Boolean success = response.getBoolean("success");
			if (success) {
				int errCode = response.getInt("errorCode");
				if (success) {
					int errorCode = response.getInt("errorCode");
					BeginPayRequest beginPayRequest = new BeginPayRequest();
					JSONObject dataObject = response.getJSONObject("data");
					JSONObject payInfoObject = dataObject.getJSONObject("payInfo");
					beginPayRequest.address = payInfoObject.getString("order_no");
					beginPayRequest.mobile = payInfoObject.getString("subject");
					beginPayRequest.name = payInfoObject.getString("body");
					// price is read as a double and narrowed to float, so 19.99 is stored as the
					// nearest float value.
					beginPayRequest.totalPrice = (float)payInfoObject.getDouble("price");
					beginPayRequest.remark = payInfoObject.getString("notify_url");

					// 消息发送
					Message msg = null;
					if (BeginPayRequest.handler != null) {
						msg = BeginPayRequest.handler.obtainMessage();
					} else {
						msg = new Message();
					}
					if (msg != null) {
						// what -1 marks a ready payment request.
						msg.what = -1;
						Bundle bundle = new Bundle();
						// The request travels as a Serializable, so the receiver reads it back
						// from the data bundle with the key PayInfo.
						bundle.putSerializable("PayInfo", beginPayRequest);
						msg.setData(bundle);
						BeginPayRequest.handler.sendMessage(msg);
					}
				} else {
					String data = response.getString("data");
					if (data != null) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(BeginPayRequest.context);
						dialog.setTitle("错误提示");
						dialog.setMessage(data);
						dialog.setNegativeButton("返回", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int i) {
								dialog.cancel();
							}
						});
						dialog.create().show();
					}
				}
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
