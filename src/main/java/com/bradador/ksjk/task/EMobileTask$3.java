/*
 * Wraps another Callback so that a progress dialog is dismissed before the result is passed on,
 * unchanged, to the wrapped callback.
 */
package com.bradador.ksjk.task;

import android.app.ProgressDialog;
import android.util.Log;

/**
 *
 * 回调停止对话框的代理
 *
 */
public class EMobileTask$3 implements Callback {
    private Callback callback;
    private ProgressDialog progressDialog;

    public EMobileTask$3(Callback callback, ProgressDialog progressDialog) {
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCallback(Object data) {
        // A failing dismiss is only logged, so the wrapped callback still receives the data.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            Log.e("Error", e.getLocalizedMessage());
        }
        callback.onCallback(data);
    }

}
