/*
 * Handles a notice reply: when Suc is true and ErrCode is 0, it copies Data into
 * BookingManager.notice.content, then posts the notice object to BookingManager.handler.
 */
package com.bradador.ksjk.entity;

import android.os.Message;

import com.bradador.ksjk.task.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BookingManager;

public class BookingEntity$3 implements Callback<Object> {

    @Override
    public void onCallback(Object result) {
        final JSONObject json = (JSONObject) result;
        if (json == null) return;
        try {
            // A null reply or Suc false ends silently; with a non-zero ErrCode the notice is still
            // posted, with its content unchanged.
            if (json.getBoolean("Suc") == false)
                return;
            if (json.getInt("ErrCode") == 0)
                BookingManager.notice.content = json.getString("Data");
            Message m = new Message();
            m.obj = BookingManager.notice;
            BookingManager.handler.sendMessage(m);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
