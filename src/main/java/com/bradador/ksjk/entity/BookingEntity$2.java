/*
 * Handles the JSON reply to a booking request and reports the outcome to BookingManager.handler. A
 * null reply only shows a short toast. A successful reply resets OrderDraft, stores the order
 * status in OrderDraft.status and posts a message with the order id and pay mode. A failed reply
 * posts a message carrying the server error code and the server text. A JSON exception stops the
 * processing and is only printed.
 */
package com.bradador.ksjk.entity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.bradador.ksjk.task.Callback;

import org.json.JSONObject;

import unnamed.BookingManager;
import unnamed.OrderDraft;

public class BookingEntity$2 implements Callback<Object> {

    @Override
    public void onCallback(Object result) {
        JSONObject response = (JSONObject) result;
        try {
            if (response != null) {
                Boolean success = response.getBoolean("success");
                int errorCode = response.getInt("errorCode");
                Message msg = null;
                // A message obtained from the handler comes from its pool and is already targeted
                // at it; new Message() is the fallback when no handler is set.
                if (BookingManager.handler != null) {
                    msg = BookingManager.handler.obtainMessage();
                } else {
                    msg = new Message();
                }
                // success is a boxed Boolean that is unboxed here; getBoolean has already thrown
                // if the key is missing.
                if (success) {
                    // 重置
                    OrderDraft.reset();
                    int errCode = response.getInt("errorCode");
                    JSONObject messageObj = response.getJSONObject("message");
                    String messageContent = messageObj.getString("content");
                    JSONObject dataObj = response.getJSONObject("data");
                    JSONObject orderObj = dataObj.getJSONObject("order");
                    int orderId = orderObj.getInt("order_id");
                    int orderMode = orderObj.getInt("pay_mode");
                    String orderTotalPrice = orderObj.getString("price");
                    OrderDraft.status = orderObj.getInt("status_id");
                    if (msg != null) {
                        // what -1 marks success, arg1 is the order id and arg2 the pay mode: for
                        // example, order 1024 paid in mode 2 gives arg1 1024 and arg2 2.
                        msg.what = -1;
                        msg.arg1 = orderId;
                        msg.arg2 = orderMode;
                        // obj stays null when the server text is empty.
                        if (messageContent != null && !messageContent.equals("")) {
                            msg.obj = messageContent;
                        }
                        BookingManager.handler.sendMessage(msg);
                    }
                } else {
                    JSONObject messageObject = response.getJSONObject("message");
                    String messageContent = messageObject.getString("content");
                    if (msg != null || messageContent.length() > 0) {
                        msg.what = 2;
                        // The second assignment wins, so what ends as the server errorCode; the
                        // server text travels in the data bundle under ErrorMessage.
                        msg.what = errorCode;
                        Bundle bundle = new Bundle();
                        bundle.putString("ErrorMessage", messageContent);
                        msg.setData(bundle);
                        BookingManager.handler.sendMessage(msg);
                    }
                }
            } else {
                // A null reply means the server gave no response; the toast text says the server
                // connection failed.
                Toast.makeText(BookingManager.context, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
