/*
 * Lets the user leave a message along with a contact phone number. onCreate turns the header's
 * right title into a cancel button, hides the back arrow, prefills the phone and shows the
 * "workingDayInfo" extra as a hint. Sending copies both fields into the public messageText and
 * phoneNumber. When both are non-empty, it hands submitTask and submitCallback to
 * TaskRunner.runSilently, and the callback reports the outcome.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.AppState;
import unnamed.FeedbackSubmitCall;
import unnamed.TaskRunner;

public class ServicePhoActivity extends BaseActivity implements OnClickListener {
	
	EditText messageEdit;
	EditText phoneEdit;
	public String phoneNumber;
	public String messageText;
	Context context;

	/**
	 * Built with this activity when the object is created, before onCreate runs.
	 */
	Callable<Object> submitTask = new FeedbackSubmitCall(this);
	
	//留言提交结果处理
	Callback<Object> submitCallback = new Callback<Object>() {

		// Success needs Suc true and ErrCode 0; it then shows a toast, hides the keyboard and
		// finishes. Suc true with any other ErrCode shows the failure toast, Suc false only logs
		// Data, and a null result does nothing.
		@Override
		public void onCallback(Object result) {

			if (result!=null&&((JSONObject) result).optBoolean("Suc")) {
				if(((JSONObject) result).optInt("ErrCode")==0){
					Log.i("345", "orderid  : " +((JSONObject) result).optJSONObject("Data").optInt("OrderId"));
					String str = "恭喜您，留言提交成功！";
					
					Toast.makeText(context,
							str, Toast.LENGTH_LONG).show();	
					
					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					
					ServicePhoActivity.this.finish();
				}else{
					String str = "Sorry，留言提交失败！";
					
					Toast.makeText(context,
							str, Toast.LENGTH_LONG).show();
				}
			}else if(result!=null && !((JSONObject) result).optBoolean("Suc")){						
				Log.i("362", "error  : " +((JSONObject) result).optString("Data"));
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leftmessage_layout);
		this.context = this;
		Button go = (Button) findViewById(R.id.go_to_leftMsg);
		TextView cancel = (TextView) findViewById(R.id.headtitleplus_right_titleText);
		cancel.setText("取消");
		cancel.setVisibility(View.VISIBLE);
		ImageView back = (ImageView) findViewById(R.id.headtitleplus_backimage);
		back.setVisibility(View.GONE);
		messageEdit = (EditText) findViewById(R.id.leftMsgContent);
		TextView msgTip = (TextView) findViewById(R.id.hintforlefmsg);
		phoneEdit = (EditText) findViewById(R.id.phone);
		// The phone field is prefilled from AppState.mobilePhone and can be edited before sending.
		String userPhone = AppState.mobilePhone;
		phoneEdit.setText(AppState.mobilePhone);
		String message = getIntent().getStringExtra("workingDayInfo");
		msgTip.setText(message);

		go.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headtitleplus_right_titleText:
			finish();
			break;
		case R.id.go_to_leftMsg:
			messageText = messageEdit.getText().toString();
			phoneNumber = phoneEdit.getText().toString();
			// The message is checked first, so when both fields are blank only the message prompt
			// appears.
			if (messageText == null || messageText.length() == 0) {
				Toast.makeText(this, "您尚未输入任何留言", Toast.LENGTH_SHORT).show();
			} else if ((phoneNumber.length()) == 0 || phoneNumber == null) {
				Toast.makeText(this, "为便于与您联系请输入您的手机号", Toast.LENGTH_SHORT).show();
			} else {
				TaskRunner.runSilently(this, submitTask, submitCallback);
			}
			break;
		}
	}
	/**
	 * Both base hooks are empty; all setup happens in onCreate.
	 */
	@Override
	protected final void initViews() {
		
	}
	@Override
	protected final void initData() {
		
	}

}
