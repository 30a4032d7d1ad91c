/*
 * Wraps a JSON result from an asynchronous task into a Message with what set to 8001 and sends it
 * to the handler held by the given ServiceCallbackState, so the result reaches that handler's
 * thread.
 */
package com.bradador.ksjk.service;

import android.os.Message;

import com.bradador.ksjk.task.Callback;

import org.json.JSONObject;

import unnamed.ServiceCallbackState;

public class ExamsetService$1 implements Callback<Object> {

    public ExamsetService$1(ServiceCallbackState state) {
        this.owner = state;
    }

    final ServiceCallbackState owner;

    @Override
    public void onCallback(Object entity) {
        JSONObject json = (JSONObject) entity;
        try {
            // obtainMessage takes a pooled Message already targeted at the handler; the fallback
            // builds a plain Message with no target.
            Message message = (owner.handler != null) ? owner.handler.obtainMessage() : new Message();
            message.what = 8001;
            message.obj = json;
            owner.handler.sendMessage(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
