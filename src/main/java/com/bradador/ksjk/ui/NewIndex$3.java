/*
 * Dispatches a tap on one of the home screen's six tiles to the page it opens, choosing by view id
 * and storing each Intent in the activity's shared intent field. Booking and the health report
 * need an active session. Without one they start LoginActivity for result with request codes 4 and
 * 5, and NewIndex.onActivityResult opens the same pages after a result of 10. The other four tiles
 * open directly.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CustomerState;
import unnamed.OrderDraft;

/**
 * 点击事件
 */
class NewIndex$3 implements NewIndex$ClickAnimation {
  /**
   * Host activity; its intent field is overwritten on every tap, and it is the context that starts
   * each page.
   */
  final NewIndex activity;

  NewIndex$3(NewIndex newIndex) {
    this.activity = newIndex;
  }

  @Override
  public void onClick(View view) {
    // An id that matches no case falls through the switch, and nothing opens.
    switch (view.getId()) {
      case R.id.new_index_checkup_booking_btn://体检预约
        if (!AppState.isActive) {
          activity.intent = new Intent(activity, LoginActivity.class);
          activity.startActivityForResult(activity.intent, 4);
        } else {
          // customerId is taken from AppState.customerId and the draft order is cleared before
          // booking opens.
          CustomerState.customerId = AppState.customerId;
          OrderDraft.reset();
          activity.intent = new Intent(activity, SlideMainActivity.class);
          // Only this direct path adds "logininfor" = 1; the path through login in
          // NewIndex.onActivityResult starts the same activity without that extra.
          activity.intent.putExtra("logininfor", 1);
          activity.startActivity(activity.intent);
        }
        break;
      case R.id.new_index_health_report_btn://个体化健康报告
        if (!AppState.isActive) {
          activity.intent = new Intent(activity, LoginActivity.class);
          activity.startActivityForResult(activity.intent, 5);
        } else {
          activity.intent = new Intent(activity, HealthReportActivity.class);
          activity.startActivity(activity.intent);
        }
        break;
      case R.id.new_index_shangcheng://健康商城
        activity.intent = new Intent(activity, HealthStoreMainActivity.class);
        activity.startActivity(activity.intent);
        break;
      case R.id.new_index_express_doctor_btn: //就诊服务(就医通道)
        // The web page gets its url and title inside one Bundle under the single extra "setinfo",
        // not as separate extras.
        Bundle healthbundle = new Bundle();
        healthbundle.putString("url", AppConfig.expressDoctorUrl);
        healthbundle.putString("title", "就医通道");
        activity.intent = new Intent(activity, HealthWebviewActivity.class);
        activity.intent.putExtra("setinfo", healthbundle);
        activity.startActivity(activity.intent);
        break;
      case R.id.new_index_illness_manage_btn://慢病管理
        // 进入新的页面 慢病管理
        activity.intent = new Intent(activity, ChronicDiseaseActivity.class);
        activity.startActivity(activity.intent);
        break;
      case R.id.new_index_exercise_plan_btn://心体健康(运动计划)
        // Like booking, the exercise page is opened with customerId set from AppState.customerId.
        CustomerState.customerId = AppState.customerId;
        activity.intent = new Intent(activity, HeartmateActivity.class);
        activity.startActivity(activity.intent);
        break;
    }
  }
}
