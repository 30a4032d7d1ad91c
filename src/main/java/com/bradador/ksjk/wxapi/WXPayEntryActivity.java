/*
 * Receives the pay result that the SDK handler delivers, shows a toast for its result code, then
 * closes the booking and pay screens held in static references and opens a follow-up screen. The
 * handler is built in onCreate and reused in onNewIntent, so each incoming intent ends in
 * onPayFinish through the ResponseCallback this activity implements.
 */
package com.bradador.ksjk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.MyInBookFragment;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.ui.CheckListViewPagerActivity;
import com.bradador.ksjk.ui.CheckupBookingDetailActivity;
import com.bradador.ksjk.ui.CheckupPayActivity;
import com.bradador.ksjk.ui.GoBookingbyPersonActivity;
import com.bradador.ksjk.ui.PersonalActivity;

import unnamed.ApiFactory;
import unnamed.ApiHandler;
import unnamed.AppState;
import unnamed.PayResponse;
import unnamed.ResponseCallback;

public class WXPayEntryActivity extends Activity implements ResponseCallback {

	private ApiHandler api;

	@Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pay_result);
    
		api = ApiFactory.create(this, "YOUR_WECHAT_APP_ID");

        // Passing this as the callback routes the handler's result back into onPayFinish.
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest intent when this activity instance
		// is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}


    @Override
    public final void  onPayFinish(PayResponse resp) {
        Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        // Codes other than 0, -1 and -2 keep the empty string, so the toast then shows no text.
        String resultInfo = "";
        if(resp.errCode == 0)
        	resultInfo = "支付成功！";
        else if(resp.errCode == -1)
        	resultInfo = "支付失败！";
        else if(resp.errCode == -2)
        	resultInfo = "用户取消了支付";
        Toast.makeText(this, resultInfo, Toast.LENGTH_SHORT).show();

      //支付完成，关闭支付界面
        if(CheckupPayActivity.activeInstance!=null)
        	CheckupPayActivity.activeInstance.finish();
        //支付完成，关闭产品信息界面
        if(CheckupBookingDetailActivity.instance!=null)
        	CheckupBookingDetailActivity.instance.finish();
        //支付完成，关闭自助选择界面
        if(GoBookingbyPersonActivity.instance!=null)
        	GoBookingbyPersonActivity.instance.finish();
        
        //预约进管家后支付，则支付完成跳转到管家预约信息
        if(PersonalActivity.lastCreated!=null && CheckListViewPagerActivity.instance != null){
        	// When both static references are set, the old list screen is closed and a fresh one
        	// is started with the "cancelforpay" extra, then this activity closes.
        	CheckListViewPagerActivity.instance.finish();
        	Intent intent = new Intent(this,CheckListViewPagerActivity.class);
			intent.putExtra("cancelforpay", "cancelforpay");
			startActivity(intent);
			finish();
        }//套餐预约支付后，则向用户中心跳转预约信息
        else{	
        	if(MyInBookFragment.instance != null && MyInBookFragment.instance.getActivity() != null){
        		MyInBookFragment.instance.getActivity().finish();
        	}
        	
        	// The main screen opens only if payment came from the booking detail or the in-book
        	// fragment exists; checkAction is 1 when AppState.companyCode equals "00000",
        	// otherwise 2.
        	if(CheckupPayActivity.fromBookingDetail || MyInBookFragment.instance != null){
        		Bundle bundle = new Bundle();
				Intent intent = new Intent(WXPayEntryActivity.this,SlideMainActivity.class);
				if (!"00000".equals(AppState.companyCode)) {
					bundle.putInt("checkAction", 2);
				} else {
					bundle.putInt("checkAction", 1);
				}
				intent.putExtras(bundle);
				startActivity(intent);
				//关闭支付结果界面
				finish();
        	}
        	// Runs on this path whether or not the main screen was started, so the result screen
        	// closes either way.
        	finish();
        }
    }
}
