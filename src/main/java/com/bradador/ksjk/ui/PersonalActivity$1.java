/*
 * Handles the logout popup's buttons: exit clears the session, the stored login and the customer
 * state, shows the logged-out panel and closes the popup, while cancel only closes it.
 */
package com.bradador.ksjk.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.bradador.ksjk.R;

import unnamed.AppState;
import unnamed.CustomerState;

//弹出窗口按钮点击实现
class PersonalActivity$1 implements View.OnClickListener {
  final PersonalActivity activity;

  PersonalActivity$1(PersonalActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Any other id returns without closing the popup.
      default:
        return;
      case R.id.btn_exit: //弹出窗口 注销
        AppState.reset();
        SharedPreferences.Editor editor= activity.getSharedPreferences(
                "loginInfor", activity.MODE_PRIVATE).edit();
        editor.clear();
        // commit writes the cleared preferences synchronously, before the UI is updated.
        editor.commit();
        CustomerState.reset();
        activity.updateLoginState(false);
        //关闭弹出窗口  
        activity.exitView.dismiss();
        break;
      case R.id.btn_cancel: //弹出窗口 取消
        activity.exitView.dismiss();
        break;
    }
  }
}
