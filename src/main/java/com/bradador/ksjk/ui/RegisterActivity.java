/*
 * Drives one screen that serves several account flows, chosen by the integer "function" extra:
 * free registration (1), password change (2, and 5 for the forced first-login change), phone
 * number change or binding (3, 10), password retrieval by SMS (4) and new-card registration (6).
 * initData shows or hides form sections for the chosen mode, and onClick routes the main button to
 * the matching submit method. Each submit method runs a Callable through TaskRunner and handles
 * the JSON reply in a Callback field. Registration replies then start an automatic login whose
 * result returns to taskSuccessful_newport. Many fields are static so that callbacks and the SMS
 * countdown task can reach the current screen's widgets and input values.
 */
package com.bradador.ksjk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.andreabaccega.widget.FormEditText;
import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.AppManager;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.GetServerTask;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;
import com.bradador.ksjk.utils.NewPortGetPara;
import com.bradador.ksjk.utils.UpdateManager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.AgreementCheckListener;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.ChangePasswordCall;
import unnamed.CommonParams;
import unnamed.CustomerState;
import unnamed.PasswordVisibilityListener2;
import unnamed.PhoneCheckCall;
import unnamed.RegisterAccountCall;
import unnamed.RequestNewPasswordSmsCall;
import unnamed.SameValueValidator;
import unnamed.SmsCountdownTask;
import unnamed.StoragePaths;
import unnamed.TaskRunner;
import unnamed.ValidateSmsCall;

/**
 * Acts as the click listener for its own buttons and as the login result handler passed to
 * TaskRunner.runWithHandler after a successful registration.
 */
public class RegisterActivity extends bradaDorBaseActivity implements
		View.OnClickListener,IGetNewPortParaHandler {

	/**
	 * Static so the static change-mobile callback can read the new number; it always refers to the
	 * widget of the most recently initialised screen.
	 */
	private static FormEditText mobileInput;
	private FormEditText passwordInput;
	private FormEditText passwordRepeatInput;
	private ToggleButton showPasswordToggle;
	private RelativeLayout cardNumberLayout;
	TextView cardNumberText;

	private RelativeLayout verifyLayout;
	private RelativeLayout mobileLayout;
	private RelativeLayout passwordLayout;
	private RelativeLayout passwordRepeatLayout;
	private LinearLayout agreementLayout;
	TextView hintText;
	private FormEditText codeInput ;
	/**
	 * Filled from the code field only by the two registration submit methods; read through
	 * getVerifyCode by code outside this class.
	 */
	private String verifyCode ;
	private static Button verifyButton ;
	static CheckBox agreementCheckBox ;
	private TextView agreementLink ;

	public static Button getRegisterButton() {
		return registerButton;
	}

	private static Button registerButton;

	/**
	 * Set in onCreate and used by the static callbacks as their dialog owner and as the target of
	 * finish().
	 */
	static RegisterActivity instance ;
	static Context context ;

	TextView mobileLabel ;
	/**
	 * Mobile is set when the verify button is pressed and again on registration submit; password
	 * only on registration submit. The automatic login and the success dialog reuse both values.
	 */
	private static String mobile ;
	private static String password ;

	/**
	 * Mode code read from the intent; it decides the visible fields, the button action and whether
	 * fetchSession sends an SMS code.
	 */
	private static int function ;
	private boolean inProgress = false ;

	public static int getFunction() {
		return function;
	}
	public static FormEditText getPasswordInput(RegisterActivity instance) {
		return instance.passwordInput;
	}
	public static FormEditText getMobileInput() {
		return mobileInput;
	}
	public static FormEditText getPasswordRepeatInput(
			RegisterActivity instance) {
		return instance.passwordRepeatInput;
	}
	public static String getMobile() {
		return mobile;
	}
	public static String getPassword() {
		return password;
	}

	public static String getVerifyCode(RegisterActivity instance){
		return instance.verifyCode;
	}
	public static Button getVerifyButton() {
		return verifyButton;
	}

	UpdateManager updateManager ;
	static int versionCode = 0 ;
	static String platform = "android" ;
	static String verifyButtonText ;
	/**
	 * With countdownLength 60 and 1000 ms per tick, the verify button stays in countdown for about
	 * one minute.
	 */
	private static int tickInterval = 1000 ;
	static int countdownLength = 60 ;
	/**
	 * Shared counter that SmsCountdownTask reads and writes through getCountdown and setCountdown;
	 * sendVerifyCallback resets it to countdownLength before each new countdown.
	 */
	private static int countdown = countdownLength;
	public static int getTickInterval() {
		return tickInterval;
	}	public static void setCountdown(int countdown) {
		RegisterActivity.countdown = countdown;
	}
	public static int getCountdown() {
		return countdown;
	}
	/**
	 * Posts countdownTask on a delay; resetVerifyButton removes pending posts from it to stop the
	 * countdown.
	 */
	public static Handler handler6 = new Handler();
	static Runnable countdownTask = new SmsCountdownTask();
	/**
	 * Static copy of this activity, used as the result handler when the static registration
	 * callbacks start the automatic login.
	 */
	static IGetNewPortParaHandler loginHandler ;
	/**
	 * Only filled in mode 6 from the "cardNumber" and "cardPwd" extras; otherwise they stay empty
	 * strings.
	 */
	public String cardNumber = "";
	public String cardPwd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The mode and card extras are read before super.onCreate, so they are already set for
		// anything the base class does during that call.
		Intent intent = getIntent();
		loginHandler = this ;
		function = intent.getIntExtra("function", 0);
		if(function ==6){
		   cardNumber = intent.getStringExtra("cardNumber");
		   cardPwd = intent.getStringExtra("cardPwd");
		}
		setContentView(R.layout.activity_register);
		super.onCreate(savedInstanceState);
		context = this ;
		instance = this ;
		// The version code is taken from UpdateManager once per creation and kept in a static
		// field.
		updateManager = new UpdateManager(context);
		versionCode = updateManager.getVersionCode(context);
	}

	/**
	 * Builds the password-change request; submitPasswordChange pairs it with
	 * changePasswordCallback.
	 */
	private Callable<Object> sessionCallable = new ChangePasswordCall(this);
	/**
	 * On success the trimmed new password is also saved under "LoginUserInfo.cardPwd" in the
	 * private "loginInfor" preferences. The screen closes after the dialog in both the success and
	 * the failure branch.
	 */
	Callback<Object> changePasswordCallback = new Callback<Object>()
	{
		@Override
		public void onCallback(Object result) {
			JSONObject res = (JSONObject) result;
			try {

				Boolean success = res.getBoolean("success");
				if (success){

					SharedPreferences preferences = context.getSharedPreferences("loginInfor", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit() ;
					String  newPassword = getPasswordInput(RegisterActivity.this).getText().toString().trim();
					editor.putString("LoginUserInfo.cardPwd", newPassword);
					editor.commit();
					String content = "";
					// Mode 5 (forced first-login change) tells the user to log in again with the
					// new password; every other mode just asks them to remember it.
					if (getFunction() == 5) {
						content =
								"密码修改成功,请使用新密码重新登陆";
					} else {
						content = "密码修改成功,请牢记您的新密码";
					}
					CommonTools.showAlertDialog(context, "提示",
							content, "确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									instance.finish();
								}
							}, null, null);
				} else {

					// On failure the server's "data" string is shown as the message; a missing key
					// throws and ends in the catch below with no dialog.
					int code = res.getInt("errorCode") ;
					String message = res.getString("data");
					CommonTools.showAlertDialog(context, "提示",
							message,"确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									instance.finish();
								}
							}, null, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Checks whether the entered number is already registered; its reply goes to
	 * checkMobileCallback.
	 */
	private Callable<Object> verifyCallable = new PhoneCheckCall(this);

	/**
	 * A null reply is ignored. A success reply moves straight on to fetchSession. Otherwise the
	 * number is taken, and a custom dialog lets the user log in with the existing account or
	 * confirm a new registration that will stop this number from logging into the old account.
	 */
	Callback<Object> checkMobileCallback = new Callback<Object>() {
		@Override
		public void onCallback(Object result) {
			JSONObject res = (JSONObject) result;
			if (res != null) {
				try {
					final Boolean success = res.getBoolean("success");
					int errorCode = res.getInt("errorCode");
					// getMobile returns the number stored by the verify click just before this
					// check ran, so the dialog names the number that was checked.
					final String alertMessage = "注册成功后，手机号：" + getMobile()+"将不能用于登陆原账号！";
					String title = "手机号" + getMobile()+"已被注册" ;
					if (success) {
						fetchSession();
					} else {
						View txtEntryView = getLayoutInflater().inflate(R.layout.phone_notice_dig,null);
						AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
						// The builder's dialog is shown first and then its content is replaced by
						// the inflated phone_notice_dig layout, so the title, message and buttons
						// are looked up on the dialog itself.
						final AlertDialog mDialog = builder.show();
						mDialog.setContentView(txtEntryView);
						mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
						mDialog.show();
						
						TextView phone_not_title = (TextView)mDialog.findViewById(R.id.title);
						TextView phone_not_message = (TextView)mDialog.findViewById(R.id.message);
						Button btn_cancle=(Button)mDialog.findViewById(R.id.cancleBtn);
						Button btn_submit=(Button)mDialog.findViewById(R.id.submitBtn);
						
						phone_not_title.setText(title);
						phone_not_message.setText("您可以选择使用原账号登陆，或者继续注册一个新账号");
						// Going to the login screen passes function 9 and the checked number as
						// "cardNumber", then closes this screen.
						btn_submit.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
								Intent intent = new Intent(instance,LoginActivity.class);
								intent.putExtra("function", 9);
								intent.putExtra("cardNumber", getMobile());
								instance.startActivity(intent);
								instance.finish();
							}
						});
						// The cancel path asks a second time: the negative-looking first button
						// abandons registration and opens login, while the second button confirms
						// and calls fetchSession to continue with the SMS code.
						btn_cancle.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
								String content = alertMessage;
								CommonTools.showAlertDialog(context, "请使用短信验证码完成注册", content, "取消注册",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											Intent intent = new Intent(instance,LoginActivity.class);
											intent.putExtra("function", 9);
											intent.putExtra("cardNumber", getMobile());
											instance.startActivity(intent);
											instance.finish();
										}
									}, "确认注册", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										fetchSession();
									}
								});
							}
						});
						
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}



			}
		}
	};

	/**
	 * Sends the SMS verification request once a session is in place; fetchSession pairs it with
	 * sendVerifyCallback.
	 */
	private Callable<Object> registerCallable = new ValidateSmsCall(this);

	/**
	 * Handles the new-card registration reply the same way saveCustomerCallback handles the
	 * free-registration reply: success triggers an automatic "Login" request with the stored
	 * mobile and password, failure shows the "data" message and re-enables the register button.
	 */
	static Callback<Object> newCardCallback = new Callback<Object>() {
		@Override
		public void onCallback(Object res) {
			JSONObject result = (JSONObject) res;
			try {
				Boolean success = result.getBoolean("success");
				if (success) {
					NewPortGetPara newPortGetPara = new NewPortGetPara(context);
					newPortGetPara.setRequestCode("Login");
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("user", getMobile());
						jsonObject.put("password", getPassword());
						// StoragePaths.tempDir is sent as the "deviceToken" value of the login
						// request.
						jsonObject.put("deviceToken", StoragePaths.tempDir);
						newPortGetPara.setJsonPara(jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					TaskRunner runner = new TaskRunner();
					// runWithHandler routes the login result to loginHandler, so this activity's
					// taskSuccessful_newport receives it.
					runner.runWithHandler(context,  newPortGetPara.GetNewPortParaCallable, newPortGetPara.getNewPortLoginParaCallback , loginHandler);
				} else {
					int code = result.getInt("errorCode") ;
					String message = result.getString("data");
					CommonTools.showAlertDialog(context, "注册错误",
							message, "确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									getRegisterButton().setEnabled(true);
									getRegisterButton().postInvalidate();
								}
							}, null, null);
				}
			} catch (Exception e) {
				// Any exception, including a missing JSON key or a null reply, re-enables the
				// register button and shows a short retry toast, so the user is never left with a
				// disabled button here.
				e.printStackTrace();
				getRegisterButton().setEnabled(true);
				getRegisterButton().postInvalidate();
				CommonTools.showShortToast(context, "注册失败，请重试");
			}
		}
	};

	/**
	 * On success the new number is returned to the caller as "mobile_new" with RESULT_OK, the SMS
	 * countdown is stopped, and the screen closes after the dialog. On failure the dialog only
	 * shows the server's "data" text and the screen stays open.
	 */
	static Callback<Object> changeMobileCallback = new Callback<Object>()
	{
		@Override
		public void onCallback(Object result) {
			JSONObject res = (JSONObject) result;
			try {

				Boolean success = res.getBoolean("success");
				if (success){

					// Reads the number from the field, not from the static mobile, because
					// submitMobileChange does not update that static.
					String newMobile = getMobileInput().getText().toString().trim();
					Intent data = new Intent() ;
					data.putExtra("mobile_new", newMobile);
					instance.setResult(RESULT_OK, data);
					resetVerify();

					CommonTools.showAlertDialog(instance, "更改手机号",
							"手机号更改成功,您可以使用新的手机号登录", "确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									instance.finish();
								}
							}, null, null);
				} else {

					String message = res.getString("data");
					CommonTools.showAlertDialog(instance, "更改手机号", message,"确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}, null, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Reply to the "SaveCustomer" request from submitRegister. Unlike newCardCallback, the failure
	 * text comes from message.content, and the register button is re-enabled when the dialog is
	 * confirmed.
	 */
	static Callback<Object> saveCustomerCallback = new Callback<Object>() {

		@Override
		public void onCallback(Object res) {
			JSONObject result = (JSONObject) res;
			try {
				Boolean success = result.getBoolean("success");
				if (success) {
					NewPortGetPara newPortGetPara = new NewPortGetPara(context);
					newPortGetPara.setRequestCode("Login");
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("user", getMobile());
						jsonObject.put("password", getPassword());
						jsonObject.put("deviceToken", StoragePaths.tempDir);
						newPortGetPara.setJsonPara(jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					TaskRunner runner = new TaskRunner();
					runner.runWithHandler(context,  newPortGetPara.GetNewPortParaCallable, newPortGetPara.getNewPortLoginParaCallback , loginHandler);

				} else {
					int errorCode = result.getInt("errorCode");
					JSONObject message = result.getJSONObject("message") ;
					int showType = message.getInt("showType");
					String content = message.getString("content");
					CommonTools.showAlertDialog(context, "注册错误",
							content, "我知道了",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									getRegisterButton().setEnabled(true);
									getRegisterButton().postInvalidate();
								}
							}, null, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				getRegisterButton().setEnabled(true);
				getRegisterButton().postInvalidate();
				CommonTools.showShortToast(context, "注册失败，请重试");
			}

		}

	};

	/**
	 * Obtains a fresh registration session and, in modes 1, 3, 6 and 10, sends the SMS
	 * verification code. The call waits on task.get() for the GetServerTask result before going
	 * on. A null reply, a false "success" or any JSON error leaves AppState.sessionId unchanged
	 * and sends no SMS.
	 */
	public final void fetchSession() {
		String url = AppConfig.examServerUrl + "/ExamApi/PostAppCall";
		String params = "?session=" + AppState.sessionId + CommonParams.commonParams
				+ "&requestCode=GetRegisterSession";
		AsyncTask<String, Void, JSONObject> task = new GetServerTask().execute(url, params);
		try {
			JSONObject sessionObject = task.get();
			if (sessionObject != null) {
				try {
					if (sessionObject.getBoolean("success")) {
						sessionObject.getInt("errorCode");
						JSONObject data = sessionObject.getJSONObject("data");
						// Replaces the global session id, which ValidateSmsCall and later requests
						// such as ChangeTel then use.
						AppState.sessionId = data.getString("session");
						if(function == 1 || function == 3 || function == 10|| function == 6)
						TaskRunner.runSilently(context, registerCallable,
								sendVerifyCallback);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

	}

	/**
	 * On success the current button label is saved so resetVerifyButton can restore it; the verify
	 * button and agreement box are disabled and the countdown starts at countdownLength with its
	 * first tick after getTickInterval() ms. On failure message.content is shown.
	 */
	Callback<Object> sendVerifyCallback = new Callback<Object>() {

		public void onCallback(Object result) {
			JSONObject res = (JSONObject) result;
			try {
				Boolean success = res.getBoolean("success");
				int errorCode = res.getInt("errorCode");
				String content = res.getJSONObject("message").getString("content");
				if (success) {

					verifyButtonText = getVerifyButton().getText().toString()
							.trim();
					getVerifyButton().setEnabled(false);
					agreementCheckBox.setEnabled(false);
					getVerifyButton().postInvalidate();
					setCountdown(countdownLength);
					handler6.postDelayed(countdownTask, getTickInterval());
				} else {
					CommonTools.showAlertDialog(context, "错误提示",
							content , "确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}, null, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Binds the widgets into fields, several of them static, and attaches this activity as the
	 * click listener for the register, verify and agreement-link views.
	 */
	@Override
	protected final void initViews() {

		mobileInput = (FormEditText) findViewById(R.id.edit_mobile);
		codeInput = (FormEditText) findViewById(R.id.register_code);
		agreementCheckBox = (CheckBox) findViewById(R.id.register_checkBox);
		verifyButton = (Button) findViewById(R.id.register_verify);
		agreementLink = (TextView) findViewById(R.id.register_agreement);
		passwordInput = (FormEditText) findViewById(R.id.register_password);
		passwordRepeatInput = (FormEditText) findViewById(R.id.register_password_repeat);

		showPasswordToggle = (ToggleButton) findViewById(R.id.isShowPassword);
		// The toggle starts checked; PasswordVisibilityListener2, attached in initData, reacts to
		// later changes.
		showPasswordToggle.setChecked(true);
		registerButton = (Button) findViewById(R.id.register);

		mobileLabel = (TextView) findViewById(R.id.label_mobile);
		mobileLayout = (RelativeLayout) findViewById(R.id.layout_mobile);
		verifyLayout = (RelativeLayout) findViewById(R.id.layout_verify);
		passwordLayout = (RelativeLayout) findViewById(R.id.layout_password);
		passwordRepeatLayout = (RelativeLayout) findViewById(R.id.layout_password_repeat);
		agreementLayout = (LinearLayout) findViewById(R.id.layout_agreement);
		hintText = (TextView) findViewById(R.id.register_hint);
		registerButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
		agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cardNumberLayout = (RelativeLayout) findViewById(R.id.layout_my_car_regist_number);
		cardNumberText = (TextView) findViewById(R.id.register_my_car_regist_number);
	}

	@Override
	protected final void initData() {
		// Each mode sets the header title, the mobile label, the register button text and which
		// sections are visible. The submit methods only validate visible fields, so these choices
		// also decide what is checked on submit.
		switch (function) {
		case 1:
			TextView txt_title = (TextView) findViewById(R.id.headtitleplus_titleText);
			txt_title.setText("免费注册");
			mobileLabel.setText("注册手机号");
			mobileLayout.setVisibility(View.VISIBLE);
			verifyLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.VISIBLE);
			passwordRepeatLayout.setVisibility(View.VISIBLE);
			agreementLayout.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			cardNumberLayout.setVisibility(View.GONE);
			registerButton.setText("注册");
			break;

		case 2:
			TextView txt_title2 = (TextView) findViewById(R.id.headtitleplus_titleText);
			txt_title2.setText("修改密码");
			mobileLabel.setText("注册手机号");
			mobileLayout.setVisibility(View.GONE);
			verifyLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.VISIBLE);
			passwordRepeatLayout.setVisibility(View.VISIBLE);
			agreementLayout.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
			cardNumberLayout.setVisibility(View.GONE);
			registerButton.setText("确认密码修改");
			break;
		case 3:
			TextView txt_title_3 = (TextView) findViewById(R.id.headtitleplus_titleText);
			txt_title_3.setText("更换手机号");
			mobileLabel.setText("新的手机号");
			mobileLayout.setVisibility(View.VISIBLE);
			verifyLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.GONE);
			passwordRepeatLayout.setVisibility(View.GONE);
			cardNumberLayout.setVisibility(View.GONE);
			agreementLayout.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
			registerButton.setText("确认更换手机号");
			break;
		case 4:
			TextView txt_title_4 = (TextView) findViewById(R.id.headtitleplus_titleText);
			txt_title_4.setText("取回密码");
			mobileLabel.setText("您的注册手机号");
			// Mode 4 does not touch the mobile section, so it keeps whatever visibility the layout
			// gives it.
			verifyLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
			passwordRepeatLayout.setVisibility(View.GONE);
			agreementLayout.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
			cardNumberLayout.setVisibility(View.GONE);
			registerButton.setText("获取新密码");
			break;
		// Mode 6 only shows the card number row and leaves the other sections as the layout
		// defines them.
		case 6:
			TextView txt_title5 = (TextView) findViewById(R.id.headtitleplus_titleText);
			txt_title5.setText("新卡注册");
			mobileLabel.setText("注册手机号：");
			cardNumberLayout.setVisibility(View.VISIBLE);
			System.out.println(cardNumber);
			cardNumberText.setText(cardNumber);
			registerButton.setText("新卡注册");
			break;
		case 5:
			TextView txt_title6 = (TextView) findViewById(R.id.headtitleplus_titleText);
			txt_title6.setText("首次登陆修改密码");
			mobileLabel.setText("注册手机号");
			mobileLayout.setVisibility(View.GONE);
			verifyLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.VISIBLE);
			passwordRepeatLayout.setVisibility(View.VISIBLE);
			agreementLayout.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
			cardNumberLayout.setVisibility(View.GONE);
			registerButton.setText("确认密码修改");
			// The back arrow is hidden in mode 5 so the forced password change cannot be left that
			// way; onKeyDown handles the hardware back key.
			ImageView img_back = (ImageView) findViewById(R.id.headtitleplus_backimage);
			img_back.setVisibility(View.GONE);
			break;
		case 10:
			TextView txt_title7 = (TextView) findViewById(R.id.headtitleplus_titleText);
			txt_title7.setText("绑定手机号");
			mobileLabel.setText("手机号");
			mobileLayout.setVisibility(View.VISIBLE);
			verifyLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.GONE);
			passwordRepeatLayout.setVisibility(View.GONE);
			cardNumberLayout.setVisibility(View.GONE);
			agreementLayout.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
			registerButton.setText("确认");
			break;
		default:
			break;
		}
		// Both listeners are attached in every mode, including unknown codes that fall through to
		// default.
		showPasswordToggle
				.setOnCheckedChangeListener(new PasswordVisibilityListener2(
						this));
		agreementCheckBox
				.setOnCheckedChangeListener(new AgreementCheckListener(this));
	}

	/**
	 * Public entry point used by static callbacks; it stops the countdown and restores the verify
	 * button.
	 */
	public static void resetVerify(){
		resetVerifyButton() ;
	}
	/**
	 * Removing pending countdownTask posts first stops further ticks from changing the label after
	 * it is restored. The label becomes verifyButtonText, which is null if no SMS was sent yet.
	 */
	private static void resetVerifyButton() {
		handler6.removeCallbacks(countdownTask);
		getVerifyButton().setText(verifyButtonText);
		agreementCheckBox.setEnabled(true);
		getVerifyButton().setEnabled(true);
		getVerifyButton().postInvalidate();
	}

	@Override
	public void onClick(View view) {
		// The register button dispatches by mode. Modes 5 and 2 share the password change, modes 3
		// and 10 share the mobile change, and mode 4 sends the retrieval request only when the
		// number passes CommonTools.isMobileNO.
		switch (view.getId()) {
		case R.id.register:
			switch (function) {
			case 1:
				submitRegister();
				break;
			case 6:
				submitCardRegister();
				break;
			case 5:
			case 2:
				submitPasswordChange() ;
				break;
			case 3:
			case 10:
				submitMobileChange() ;
				break;
			case 4:
				if(!CommonTools.isMobileNO(mobileInput.getText().toString().trim())){
					CommonTools.showShortToast(context, "手机号格式错误");
				}else{
					TaskRunner.runSilently(this, forgetPasswordCallable,
							forgetPasswordCallback);
				}
				break;
			default:
				break;
			}



			break;
		case R.id.register_verify:
			// Stores the trimmed number in the static mobile before the check, because
			// checkMobileCallback and its dialogs read it through getMobile.
			mobile = mobileInput.getText().toString().trim();

			if(mobile.isEmpty() || !CommonTools.isMobileNO(mobile)){
				CommonTools.showAlertDialog(this, "提示",
						"请输入正确的手机号", "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}, null, null);
			}else{
				TaskRunner.runSilently(this, verifyCallable, checkMobileCallback);
			}
			break;
		case R.id.register_agreement:
			// Opens the privacy page from the exam server in HealthWebviewActivity with zoom off,
			// passing url, title and zoom in a "setinfo" bundle.
			Intent intent = new Intent(this , HealthWebviewActivity.class) ;
			Bundle bundle = new Bundle();
			bundle.putString("url", AppConfig.examServerUrl + "/Content/www/privacy.html");
			bundle.putString("title", "用户协议及隐私政策");
			bundle.putBoolean("zoom", false);

			intent.putExtra("setinfo", bundle);
			this.startActivity(intent);
			break;
		default:
			break;
		}
		// The base class's onClick runs after the switch for every clicked view.
		super.onClick(view);
	}


	/**
	 * Registration flow for mode 1: validate the visible fields, recheck the trimmed values,
	 * confirm that the two passwords match, then disable the button and send a "SaveCustomer"
	 * request whose reply goes to saveCustomerCallback.
	 */
	private void submitRegister(){
		FormEditText[] allFields = {mobileInput ,codeInput, passwordInput,
				passwordRepeatInput };
		// Makes the repeat field fail validation unless it holds the same value as the password
		// field.
		passwordRepeatInput.addValidator(new SameValueValidator(passwordInput,"请输入相同的密码"));

		boolean allValid = true ;
		// testValidity is evaluated before the && so every visible field is tested and can show
		// its error, even after an earlier one has failed.
		for (FormEditText fieldEditText : allFields) {
			if (fieldEditText.isEnabled() && fieldEditText.isShown()) {
				allValid = fieldEditText.testValidity() && allValid;
			}
		}
		if (allValid) {

			mobile = mobileInput.getText().toString().trim();
			verifyCode = codeInput.getText().toString().trim() ;
			password = passwordInput.getText().toString().trim();
			String repeatPassword = passwordRepeatInput.getText().toString().trim() ;
			// Second check on the trimmed values, for example a field that holds only spaces or a
			// number that isMobileNO rejects, with one combined alert.
			if(mobile.isEmpty() || !CommonTools.isMobileNO(mobile) || verifyCode.isEmpty() || password.isEmpty()){
				CommonTools.showAlertDialog(this, "提示",
						"请输入正确的手机号、验证码及密码", "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}, null, null);
				return ;
			}
			// compareTo returns 0 only for identical strings; "abc" and "abd" give -1 and show the
			// mismatch alert.
			if (password.compareTo(repeatPassword) != 0) {
				CommonTools.showAlertDialog(this, "提示",
						"两次输入的密码不一致", "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}, null, null);
				return;
			}else {
				// The button stays disabled while the request runs; the failure paths of
				// saveCustomerCallback turn it back on.
				registerButton.setEnabled(false);
				registerButton.postInvalidate();
				   NewPortGetPara newPortGetPara = new NewPortGetPara(context);
				   newPortGetPara.setRequestCode("SaveCustomer");
				   JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("tel", mobile);
						jsonObject.put("verify_code", verifyCode);
						jsonObject.put("login_pw", password);
						// user_type is always sent as 0 for this registration path.
						jsonObject.put("user_type", 0);
						newPortGetPara.setJsonPara(jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				   TaskRunner.runSilently(context,newPortGetPara.GetNewPortParaCallable,saveCustomerCallback);
			}
		}

	}
	/**
	 * Used in modes 2 and 5: only the two password fields are validated, and no mobile or SMS code
	 * is needed. ChangePasswordCall then builds the request from this screen.
	 */
	private void submitPasswordChange(){
		FormEditText[] allFields = {passwordInput,
				passwordRepeatInput };
		passwordRepeatInput.addValidator(new SameValueValidator(passwordInput,"请输入相同的密码"));

		boolean allValid = true ;
		for (FormEditText fieldEditText : allFields) {
			if (fieldEditText.isEnabled() && fieldEditText.isShown()) {
				allValid = fieldEditText.testValidity() && allValid;
			}
		}
		if (allValid) {
			TaskRunner.runSilently(this, sessionCallable, changePasswordCallback);
		}

	}
	/**
	 * Used in modes 3 and 10: validates the number and code fields, then sends "ChangeTel" with
	 * the current session id, AppState.customerId, the new number and the code.
	 */
	private void submitMobileChange(){
		FormEditText[] allFields = {mobileInput ,codeInput};
		boolean allValid = true ;
		for (FormEditText fieldEditText : allFields) {
			if (fieldEditText.isEnabled() && fieldEditText.isShown()) {
				allValid = fieldEditText.testValidity() && allValid;
			}
		}

		if (allValid) {

 		    // Local values only; the static mobile keeps the value set by the verify click.
 		    String    tel = mobileInput.getText().toString().trim();
			String   verify = codeInput.getText().toString().trim() ;

			NewPortGetPara newPortGetPara = new NewPortGetPara(context);
			newPortGetPara.setRequestCode("ChangeTel");
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("sessionid", AppState.sessionId);
				jsonObject.put("id", AppState.customerId);
				jsonObject.put("tel", tel);
				jsonObject.put("verify_code",verify);
				newPortGetPara.setJsonPara(jsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			TaskRunner.runSilently(context, newPortGetPara.GetNewPortParaCallable,changeMobileCallback);
            
		}

	}
	/**
	 * Same checks as submitRegister for mode 6, but the request is built by RegisterAccountCall,
	 * which takes its input from this activity, and the reply goes to newCardCallback.
	 */
	private void submitCardRegister() {
		FormEditText[] allFields = {mobileInput ,codeInput, passwordInput,
				passwordRepeatInput };
		passwordRepeatInput.addValidator(new SameValueValidator(passwordInput,"请输入相同的密码"));

		boolean allValid = true ;
		for (FormEditText fieldEditText : allFields) {
			if (fieldEditText.isEnabled() && fieldEditText.isShown()) {
				allValid = fieldEditText.testValidity() && allValid;
			}
		}
		if (allValid) {

			mobile = mobileInput.getText().toString().trim();
			verifyCode = codeInput.getText().toString().trim() ;
			password = passwordInput.getText().toString().trim();
			String repeatPassword = passwordRepeatInput.getText().toString().trim() ;
			if(mobile.isEmpty() || !CommonTools.isMobileNO(mobile) || verifyCode.isEmpty() || password.isEmpty()){
				CommonTools.showAlertDialog(this, "提示",
						"请输入正确的手机号、验证码及密码", "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}, null, null);
				return ;
			}
			if (password.compareTo(repeatPassword) != 0) {
				CommonTools.showAlertDialog(this, "提示",
						"两次输入的密码不一致", "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}, null, null);
				return;
			}else {
				registerButton.setEnabled(false);
				registerButton.postInvalidate();
				TaskRunner.runSilently(this, cardRegisterCallable, newCardCallback);
			}
		}
	}

	/**
	 * Requests an SMS with a new password for the entered number; used only in mode 4.
	 */
	Callable<Object> forgetPasswordCallable = new RequestNewPasswordSmsCall(this);

	/**
	 * This reply uses the keys "Suc" and "Data", not "success" and "data". Success shows a notice
	 * and closes the screen; failure shows the server text and keeps it open.
	 */
	Callback<Object> forgetPasswordCallback = new Callback<Object>() {
		@Override
		public void onCallback(Object result) {
			JSONObject res = (JSONObject) result;
			if (res != null) {
				try {
					Boolean success = res.getBoolean("Suc");
					if (success) {
						CommonTools.showAlertDialog(instance, "取回密码成功",
								"系统将发送一条密码取回短信到您手机，请注意查收", "确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										RegisterActivity.this.finish();
									}
								}, null, null);
					} else {
						String content = res.getString("Data");
						CommonTools.showAlertDialog(instance, "更改密码",
								content, "确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								}, null, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private Callable<Object> cardRegisterCallable = new RegisterAccountCall(this);

	/**
	 * Time of the last warned back press; it starts at 0, so the first press always counts as more
	 * than 3 seconds ago.
	 */
	private long lastBackPressTime = 0;
	// On the forced first-login password change, a second back press within 3 seconds exits the app
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if(function == 5){

					// Example: a warning at t = 10000 ms, then a press at 12500 gives 2500, which
					// is not above 3000, so the app exits. A press at 14000 gives 4000, which
					// warns again and resets the time.
					if (System.currentTimeMillis() - lastBackPressTime > 3000) {
						CommonTools.showShortToast(this,   "首次登陆必须修改缺省密码，再按一次可强制退出");
						lastBackPressTime = System.currentTimeMillis();
						return true;
					} else {
						// The forced exit marks the app inactive, calls AppExit and clears the
						// activity stack, then the press still reaches super.onKeyDown.
						AppState.isActive = false;
						AppManager.getInstance().AppExit(getApplicationContext());
						ActivityStack.getInstance().clearAll();
					}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Receives the automatic login result after either registration flow. On success it stops the
	 * countdown, and confirming the dialog stores the customer id and number in CustomerState,
	 * then opens HomeActivity with info_function 32. A false result only tells the user to log in
	 * from another screen.
	 */
	@Override
	public void taskSuccessful_newport(JSONObject result) {
		if (result != null) {
			try {
				Boolean success = result.getBoolean("success");
				if (success) {
					resetVerifyButton();
					CommonTools.showAlertDialog(context, "提示",
							 
							"注册成功，您注册的手机号是:" + mobile, "确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									CustomerState.customerId = AppState.customerId;
									CustomerState.tel = mobile ;
									Intent intent = new Intent(instance, HomeActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("title", "完善注册信息");
									bundle.putInt("info_function", 32);
									intent.putExtras(bundle);
									instance.startActivity(intent);
									
									// A login screen that is still open is closed too, so pressing
									// back from the home screen does not return to it.
									if(LoginActivity.instance != null){
										LoginActivity.instance.finish();
									}
									
									 instance.finish();
								}
							}, null, null);
				} else {
					CommonTools.showAlertDialog(context, "错误提示",

							"系统自动登录异常，请在“我的康岁”登录", "确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}, null, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}
	@Override
	public void taskFailed_newport() {
		
	}
}
