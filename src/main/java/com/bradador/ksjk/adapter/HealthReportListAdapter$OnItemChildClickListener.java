/*
 * Click listener for one report row: it puts the row index in a Message's arg1 and that row's map
 * under "health_report_data", then sends the Message to the adapter's handler, if one is set.
 */
package com.bradador.ksjk.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class HealthReportListAdapter$OnItemChildClickListener implements View.OnClickListener {
    final HealthReportListAdapter adapter;
    private int position=0;//被点击栏目索引
    /**
     * The constructor sets this to 0 and nothing else changes it, so every message from this
     * listener has what 0.
     */
    private int what = 0;
    //构造函数传入被点击栏目索引
    public HealthReportListAdapter$OnItemChildClickListener(HealthReportListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        this.what = 0;
    }

    @Override
    public void onClick(View v) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = position;
        Bundle bundle = new Bundle();
        if (adapter.handler != null) {
            bundle.putSerializable("health_report_data", adapter.reportList.get(position));
            msg.setData(bundle);
            adapter.handler.sendMessage(msg);
        }
    }
}
