/*
 * Applies a reloaded feedback record to FeedBackChildDetailActivity. When "Suc" is true and
 * "ErrCode" is 0, the "Data" object becomes a new OrderRecord and a new FeedbackDetailAdapter
 * built on it is set on the list view. The reply editor is then cleared and hidden, the submit
 * button hidden and the reply button shown again, followed by a toast.
 */
package com.bradador.ksjk.ui;

import android.view.View;
import android.widget.Toast;

import com.bradador.ksjk.task.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FeedbackDetailAdapter;
import unnamed.OrderRecord;

class














FeedBackChildDetailActivity$4 implements Callback<Object> {
    final FeedBackChildDetailActivity activity;

    FeedBackChildDetailActivity$4


            (FeedBackChildDetailActivity activity) {

        this.activity= activity;
    }

    @Override
    public void onCallback(Object result) {


        JSONObject o = (JSONObject) result;
        if(o != null)
        {
            try {
                boolean ok = Boolean.valueOf(o.getBoolean("Suc"));
                int code = o.optInt("ErrCode");
                // Both conditions are required, so "Suc" true with ErrCode 200 leaves the screen
                // unchanged. optInt gives 0 when "ErrCode" is absent, so such a reply passes if
                // "Suc" is true.
                if (ok && code==0) {
                    JSONObject temp = o.getJSONObject("Data");
                    if (temp != null) {
                        activity.feedBack = new OrderRecord(temp);
                        activity.replyAdapter = new FeedbackDetailAdapter(activity,activity.feedBack);
                        activity.listView.setAdapter(activity.replyAdapter);
                        FeedBackChildDetailActivity.getReplyEdit(activity).setText("");
                        FeedBackChildDetailActivity.getReplyEdit(activity).setVisibility(View.GONE);
                        activity.submitButton.setVisibility(View.GONE);
                        activity.replyButton.setVisibility(View.VISIBLE);
                        Toast.makeText(activity.context,"提交成功",Toast.LENGTH_LONG).show();
                    }
                }
            } catch (JSONException e){
                e.printStackTrace();
            }

        }

    }
}
