/*
 * Click listener for a service list row that copies its item type field into what and its row
 * index into arg1 of a Message taken from the shared pool.
 */
package com.bradador.ksjk.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/*自定页面控件单击状态监听类————ListViewitem*/
class ServiceListAdapter$OnItemChildClickListener implements View.OnClickListener {
    private int what;           //项目类型标识
    private int position;       //被点击栏目索引

    @Override
    public void onClick(View v) {
        Message msg = Message.obtain();
        msg.what = this.what;
        msg.arg1 = this.position;
        Bundle bundle = new Bundle();
    }
}
