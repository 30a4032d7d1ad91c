/*
 * Runs a screen that either logs a user in or binds a new card, chosen by the static functionMode
 * read from the launching intent's "function" extra: 8 binds, 9 pre-fills the account with a card
 * number, and anything else logs in. The button checks the trimmed fields, then either runs
 * BindCardTask with the static NewCardCallback or sends a JSON "Login" request through
 * NewPortGetPara. The login reply arrives in taskSuccessful_newport, which routes it by success
 * flag and errorCode, records credentials in AppState and the "loginInfor" preferences, and picks
 * the next screen. The static instance and appContext fields let listeners and callbacks reach the
 * live activity.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;
import com.bradador.ksjk.utils.NewPortGetPara;
import com.bradador.ksjk.utils.SystemBarTintManager;
import com.bradador.ksjk.utils.UpdateManager;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.BindCardTask;
import unnamed.PasswordVisibilityListener;
import unnamed.StoragePaths;
import unnamed.TaskRunner;

public class LoginActivity extends bradaDorBaseActivity implements
		View.OnClickListener, IGetNewPortParaHandler{
	
	//<editor-fold desc="Callback">
		static Callback<Object> newCardCallback = new NewCardCallback();
	//</editor-fold>
	
	
	//<editor-fold desc="控件">
		private TextView titleText;
		private ImageView logoView;
		private ImageView moreView;
		private EditText accountInput;
		private EditText passwordInput ;
		private ToggleButton showPasswordToggle;
		private Button loginButton;//login
		private TextView registerText;//register
		private TextView findPasswordText;
	//</editor-fold>
	
		
	private SharedPreferences.Editor prefsEditor;
	public static LoginActivity instance = null;
	/**
	 * Trimmed field values captured on each button press; taskSuccessful_newport later copies them
	 * into AppState.
	 */
	public String account;
	public String password;
	private String workingDayInfo;
	private boolean serviceOfPhone;

	static Context appContext;
	UpdateManager updateManager;
	private boolean loggingIn = false;
	private SharedPreferences loginPrefs;
	
	private IGetNewPortParaHandler portParaHandler;
		

	//<editor-fold desc="Task">
		private Callable<Object> AddCardTask = new BindCardTask(this);
	//</editor-fold>


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// FLAG_TRANSLUCENT_STATUS exists from KitKat on, so older devices keep the default status
		// bar and skip the tint.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
            // 创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.title_bg);
        }

        Intent intent = getIntent();
        portParaHandler = this;

        // Read before setContentView and super.onCreate because initViews branches on functionMode
        // and cardNumber; a missing extra gives 0, plain login. Being static, the value stays as
        // the last instance set it.
        functionMode = intent.getIntExtra("function", 0);
        Log.i("info", "loginactivity  76 mFunction:" + functionMode);
        if (functionMode == 9){
        	cardNumber = intent.getStringExtra("cardNumber");
        }
        // getStringExtra returns null for an absent extra, replacing the "" default, hence the
        // null check before the toast.
        message = intent.getStringExtra("Message");

		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);

		instance = this;
		appContext = this;
		updateManager = new  UpdateManager(appContext);
		
		// The editor is kept for taskSuccessful_newport, which saves the card number and password
		// after a successful login.
		loginPrefs = appContext.getSharedPreferences("loginInfor",MODE_PRIVATE);
		prefsEditor = loginPrefs.edit();
		
		// When this bundle is present, its serviceofphone flag makes a successful login open
		// ServicePhoActivity with workingDayInfo; otherwise the flag stays false.
		if(getIntent()!=null&&getIntent().getBundleExtra("intentforleftmsg")!=null){
			serviceOfPhone = getIntent().getBundleExtra("intentforleftmsg").getBoolean("serviceofphone", false);
			workingDayInfo = getIntent().getBundleExtra("intentforleftmsg").getString("workingDayInfo", "");
		}
		
		if (message != null && !message.isEmpty()){
			CommonTools.showShortToast(appContext, message);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the statics only while they still refer to this object, so a newer LoginActivity
		// created earlier keeps its references.
		if (instance == this) {
			instance = null;
		}
		if (appContext == this) {
			appContext = null;
		}
		super.onDestroy();
	}
	
	
	@Override
	protected final void initViews() {
        titleText = (TextView)findViewById(R.id.headtitleplus_titleText);
        logoView = (ImageView)findViewById(R.id.logo);
        moreView = (ImageView)findViewById(R.id.login_more);
        accountInput = (EditText)findViewById(R.id.loginaccount);
        passwordInput = (EditText)findViewById(R.id.loginpassword);
        findPasswordText = (TextView)findViewById(R.id.find_password);
        findPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerText = (TextView)findViewById(R.id.register);
        registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		showPasswordToggle = (ToggleButton)findViewById(R.id.isShowPassword);
        showPasswordToggle.setChecked(true);
        loginButton = (Button)findViewById(R.id.login);

		passwordInput.setInputType(0x81);


		// Mode 8 sets binding titles and hides the register and find-password links (INVISIBLE
		// keeps their space); mode 9 only fills the account, keeping the layout's title.
		if (functionMode == 8){
			titleText.setText("新卡绑定");
			loginButton.setText("绑 定");
			findPasswordText.setVisibility(View.INVISIBLE);
			registerText.setVisibility(View.INVISIBLE);
			showPasswordToggle.setChecked(false);
		} else if (functionMode == 9){
			accountInput.setText(cardNumber);
		} else{
			titleText.setText("登录禾悦");	
		}
		
	}
	
	@Override
	protected final void initData() {
		registerText.setOnClickListener(this);
		findPasswordText.setOnClickListener(this);
		showPasswordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(LoginActivity.this));
		loginButton.setOnClickListener(this);
	}


    String cardNumber = "";
    String message = "";
	private static int functionMode = 0;
	 
	 
	//<editor-fold desc="响应控件">
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.login:
					
					if(functionMode == 8){ 
						// Both modes trim first, so an account or password of only spaces also
						// counts as empty and triggers the toast.
						account = accountInput.getText().toString().trim();
						password = passwordInput.getText().toString().trim();
						if (account.equals("") || password.equals("")){
							DisplayToast("请输入卡号及卡密码");
						} else {
							Log.i("info", "loginactivity  328  注册新卡:" + account);
							// The task was built with this activity; its result goes to
							// newCardCallback, which shows the success or error dialog.
							TaskRunner.runSilently(LoginActivity.this, AddCardTask, newCardCallback);
						}
					} else
					{ 
							
						account = accountInput.getText().toString().trim();
						password = passwordInput.getText().toString().trim();
						if (account.equals("")|| password.equals("")) {
							DisplayToast("请输入用户名/注册手机号及登录密码");
						}else{
							NewPortGetPara para = new NewPortGetPara(appContext);
							para.setRequestCode("Login");
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("user", account);
								jsonObj.put("password", password);
								jsonObj.put("deviceToken", StoragePaths.tempDir);
								para.setJsonPara(jsonObj.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							new TaskRunner();
							// portParaHandler is this activity, so the login reply lands in
							// taskSuccessful_newport or taskFailed_newport.
							TaskRunner.runWithHandler(appContext, para.GetNewPortParaCallable ,para.getNewPortLoginParaCallback, portParaHandler);
						}
				}
							
				break;
				case R.id.register:
					Intent xx = new Intent(this,RegisterActivity.class);
					xx.putExtra("function", 1);
				    startActivity(xx);
					break;
				case R.id.find_password:
					Intent xxx = new Intent(this,RegisterActivity.class);
					xxx.putExtra("function", 4);
				    startActivity(xxx);
					break;
					
			}
			// Every click, matched above or not, is also passed to the base class's onClick.
			super.onClick(v);
		}
	//</editor-fold>


		public static EditText getPasswordInput(LoginActivity activity) {
			
			return activity.passwordInput;
		}


	@Override
	public void taskFailed_newport() {
		
	}


	/**
	 * 登录成功后跳转相应页面
	 */
	@Override
	public void taskSuccessful_newport(JSONObject jsonObj) {
		// Missing success or errorCode keys throw JSONException, which is only printed, so the
		// user sees no message.
		if (jsonObj == null) {return;}
		try {
			Boolean success = jsonObj.getBoolean("success");
			int errorCode = jsonObj.getInt("errorCode");
			// 登录成功后
			if (success) {
				Intent sensorServiceIntent = new Intent();
				sensorServiceIntent.setAction("com.bradador.ksjk.service.LocalService");
				startService(sensorServiceIntent);
				
				// Example: success with errorCode 100 sends the card number and password to
				// RegisterActivity in function 6 and closes this screen; other codes read the
				// "data" object.
				if (errorCode == 100){
					Intent xx = new Intent(this,RegisterActivity.class);
					AppState.account = account;
					AppState.password = password;
					xx.putExtra("function", 6);
					xx.putExtra("cardNumber", account);
					xx.putExtra("cardPwd", password);
					startActivity(xx);
					
					finish();
				}else {
					JSONObject localjSondata = jsonObj.getJSONObject("data");
					
					AppState.name = localjSondata.getString("Name");
					AppState.gender = (short)localjSondata.getInt("Gender");
					// The assignment stores DefaultPwChanged in AppState and tests it: true
					// completes login, false opens RegisterActivity in function 5 and keeps this
					// screen open.
					if(AppState.defaultPwChanged = localjSondata.getBoolean("DefaultPwChanged")){
						
						AppState.account = account;
						AppState.password = password;
						DisplayToast("登录成功!");
						Intent xxx = new Intent();
						xxx.putExtra("name", AppState.name);
						// Result code 10 with the name is set before finish so the launching
						// activity receives it.
						setResult(10, xxx);
						if(serviceOfPhone){
							Intent phone = new Intent(appContext,ServicePhoActivity.class);
							phone.putExtra("workingDayInfo", workingDayInfo);
							startActivity(phone);
						}
						finish();
						if(PersonalActivity.instance!=null){
							PersonalActivity.instance.updateLoginState(true);
						}
					}else{
						Intent xx = new Intent(this,RegisterActivity.class);
						xx.putExtra("function", 5);
					    startActivity(xx);
					}
					
				}
				
				// Reached by every success branch; saves whatever AppState currently holds, and
				// commit writes synchronously.
				prefsEditor.putString("LoginUserInfo.cardNumber", AppState.account);
				prefsEditor.putString("LoginUserInfo.cardPwd", AppState.password);
				prefsEditor.commit();
			} else {
				// getString turns a numeric errorCode into text, so 99 matches "99" and shows the
				// server's data text; any other code clears AppState's credentials.
				String errorCode1 = jsonObj.getString("errorCode");
				if (errorCode1.equals("99")) {
					String Msg = jsonObj.getString("data");
					CommonTools.showAlertDialog(appContext, "提  示", Msg,
							"确  定", new AlertDismissListener(LoginActivity.this), null, null);
				}else{
					// 密码错误
					AppState.account = "";
					AppState.password = "";
					DisplayToast("账号或密码错误，登录失败！");
				}
			}
		}
		catch(JSONException caught){
					caught.printStackTrace();
			
		}
	
	}
}
