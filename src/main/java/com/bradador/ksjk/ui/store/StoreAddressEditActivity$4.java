/*
 * Receives the save response and posts it, together with this callback, to
 * AddressSaveResultRunnable through runOnUiThread, so the result is handled on the activity's UI
 * thread.
 */
package com.bradador.ksjk.ui.store;

import com.bradador.ksjk.task.Callback;

import org.json.JSONObject;

import unnamed.AddressSaveResultRunnable;

public class StoreAddressEditActivity$4 implements Callback<Object> {
    final StoreAddressEditActivity owner;
    StoreAddressEditActivity$4(StoreAddressEditActivity owner) { this.owner = owner; }

    /**
     * Static accessor that lets the runnable reach the owning activity through this callback.
     */
    public static StoreAddressEditActivity getActivity(StoreAddressEditActivity$4 callback) {
        return callback.owner;
    }

    @Override
    public void onCallback(Object result) {
        final JSONObject jsonObj = (JSONObject) result;
        owner.runOnUiThread(new AddressSaveResultRunnable(this, jsonObj));
    }
}
