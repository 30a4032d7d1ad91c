/*
 * Runs at app start. onCreate registers push, fills global static state (device token, server
 * URLs, preferences, database file, screen metrics and app version), binds the loading image and
 * its animation, and then restores the saved login. loadLoginInfo copies each stored field from
 * the loginInfor preferences into AppState, CustomerState, CompanyAccess and OrderFormState, and
 * rebuilds the subscribed-service list from the jsonSubs string. It then submits a background
 * Login request with the stored account, password and device token. The static context and
 * preferences fields are set in onCreate before loadLoginInfo reads them.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity2;
import com.bradador.ksjk.utils.NewPortGetPara;
import com.umeng.message.PushAgent;

import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CompanyAccess;
import unnamed.CustomerState;
import unnamed.DatabaseManager;
import unnamed.DeviceUtils;
import unnamed.OrderFormState;
import unnamed.ServiceInfo;
import unnamed.SplashAnimationListener;
import unnamed.StoragePaths;
import unnamed.TaskRunner;

public class SplashActivity extends BaseActivity2 {
	/**
	 * Assigned in onCreate; loadLoginInfo passes it to NewPortGetPara and TaskRunner.
	 */
	private static Context context;
	public static final String TAG = SplashActivity.class.getSimpleName();
	/**
	 * Public static handle to the loginInfor preferences, opened in private mode in onCreate. It
	 * stays null until then, and loadLoginInfo reads every saved field from it.
	 */
	public static SharedPreferences preferences;
	private ImageView loadingImage = null;

    /**
     * Static helper that starts activityClass from the given splash activity.
     */
    public static void openActivity(SplashActivity splashActivity, Class activityClass) {
        splashActivity.startActivity(new Intent(splashActivity, activityClass));
    }

    @Override
    protected final void findViews()
    {
        loadingImage = (ImageView)findViewById(R.id.splash_loading_item);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Set before the push and device-token calls below, which take it as their Context.
        context = this;
        PushAgent.getInstance(context).a();
        PushAgent.getInstance(context).g();
        // The device token is kept in StoragePaths.tempDir and later sent as deviceToken in the
        // login request.
        StoragePaths.tempDir = DeviceUtils.getDeviceToken(context);
        
        // A failure while loading the server URLs is only logged, and startup continues either
        // way.
        try {
			AppConfig.loadServerUrls();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
        
        preferences = getSharedPreferences("loginInfor", Context.MODE_PRIVATE);
        // The application context is stored first, so it is in place when the DatabaseManager is
        // constructed and the raw database is copied to the cart database path.
        DatabaseManager.context = getApplicationContext();
        StoragePaths.dbBasePath = getDatabasePath(StoragePaths.cartDbName).getPath();
        new DatabaseManager();
        DatabaseManager.copyRawDatabase(getDatabasePath(StoragePaths.cartDbName).getAbsolutePath());
        // Screen metrics are stored globally; for example, a 1080x1920 screen at density 3.0
        // stores densityScale 3.0, screenHeight 1920 and screenWidth 1080.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        StoragePaths.densityScale = displayMetrics.density;
        StoragePaths.screenHeight = displayMetrics.heightPixels;
        StoragePaths.screenWidth = displayMetrics.widthPixels;
        try
        {
            // On NameNotFoundException the error is only logged and AppConfig.appVersion keeps its
            // previous value.
            AppConfig.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch(android.content.pm.PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // handler is inherited from the base class; binding it to the main looper makes posted
        // work run on the UI thread.
        handler = new Handler(getMainLooper());
        // findViews must run before setupViews, which attaches the animation to the loadingImage
        // it finds. loadLoginInfo runs last because it needs preferences and the device token set
        // above.
        findViews();
        setupViews();
        loadLoginInfo();
    }

    private void loadLoginInfo()
    {
        // getVersionCode gives the numeric versionCode as a string, or "0" on failure.
        StoragePaths.tempFile = getVersionCode();
        // Missing keys fall back differently: isActive, account, password and name keep their
        // current static values, ids default to -1, and the other strings default to an empty
        // string.
        AppState.isActive = preferences.getBoolean("LoginUserInfo.Login", AppState.isActive);
        // The stored id is written to both CustomerState.customerId and AppState.customerId.
        CustomerState.customerId = AppState.customerId = preferences.getLong("LoginUserInfo.id", -1L);
        AppState.account = preferences.getString("LoginUserInfo.cardNumber", AppState.account);
        AppState.password = preferences.getString("LoginUserInfo.cardPwd", AppState.password);
        AppState.companyId = preferences.getLong("LoginUserInfo.companyid", -1L);
        AppState.companyCode = preferences.getString("LoginUserInfo.companycode", "");
        AppState.name = preferences.getString("LoginUserInfo.name", AppState.name);
        // Gender, marital status and VIP type are stored as ints and narrowed to short; -1 is the
        // value when the key is absent.
        AppState.gender = (short)preferences.getInt("LoginUserInfo.gender", -1);
        AppState.married = (short)preferences.getInt("LoginUserInfo.married", -1);
        AppState.vipTypeId = (short)preferences.getInt("LoginUserInfo.vip_type_id", -1);
        AppState.lastTimeLogin = preferences.getString("LoginUserInfo.LastTimeLogin", "");
        AppState.lastTimeUpd = preferences.getString("LoginUserInfo.LastTimeUpd", "");
        AppState.defaultPwChanged = preferences.getBoolean("LoginUserInfo.defaultPwChanged", false);
        AppState.sessionId = preferences.getString("LoginUserInfo.Session", "");
        AppState.mobilePhone = preferences.getString("LoginUserInfo.mobilephone", "");
        AppState.email = preferences.getString("LoginUserInfo.email", "");
        // With no saved jsonSubs, the empty string makes the JSONArray constructor throw, so no
        // services are added. A parse error partway through keeps the entries already appended.
        // Entries are added to AppState.serviceInfos without clearing it first.
        String subsJson = preferences.getString("jsonSubs", "");
        try
        {
            JSONArray subsArray = new JSONArray(subsJson);
            for(int i = 0; i < subsArray.length(); i++)
            {
                JSONObject serviceJson = subsArray.getJSONObject(i);
                ServiceInfo serviceInfo = new ServiceInfo(serviceJson);
                Log.i("info  loginTask  59  :", serviceInfo.toString());
                AppState.serviceInfos.add(serviceInfo);
            }

        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        // Each CompanyAccess flag defaults to false when its key is absent, so with nothing saved
        // every change, show and required flag is off.
        CompanyAccess.birthdayChangeAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.birthday_change_allowed", false);
        CompanyAccess.departChangeAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.depart_change_allowed", false);
        CompanyAccess.idChangeAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.ID_change_allowed", false);
        CompanyAccess.nameChangeAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.name_change_allowed", false);
        CompanyAccess.genderChangeAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.gender_change_allowed", false);
        CompanyAccess.showReportType = preferences.getBoolean("LoginUserInfo.CompanyAccess.show_report_type", false);
        CompanyAccess.showIdNumber = preferences.getBoolean("LoginUserInfo.CompanyAccess.show_ID_number", false);
        CompanyAccess.emnumChangeAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.emnum_change_allowed", false);
        CompanyAccess.marriedChangeAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.married_change_allowed", false);
        CompanyAccess.cityChangeAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.city_change_allowed", false);
        CompanyAccess.emailChangeAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.email_change_allowed ", false);
        CompanyAccess.birthdayShowAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.birthday_show_allowed ", false);
        CompanyAccess.departShowAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.depart_show_allowed ", false);
        CompanyAccess.cityShowAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.city_show_allowed", false);
        CompanyAccess.nameShowAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.name_show_allowed", false);
        CompanyAccess.genderShowAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.gender_show_allowed", false);
        CompanyAccess.emnumShowAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.emnum_show_allowed", false);
        CompanyAccess.marriedShowAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.married_show_allowed", false);
        CompanyAccess.showEmail = preferences.getBoolean("LoginUserInfo.CompanyAccess.show_email", false);
        CompanyAccess.idRequiredAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.ID_required_allowed", false);
        CompanyAccess.birthdayRequiredAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.birthday_required_allowed", false);
        CompanyAccess.departRequiredAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.depart_required_allowed", false);
        CompanyAccess.cityRequiredAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.city_required_allowed", false);
        CompanyAccess.nameRequiredAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.name_required_allowed", false);
        CompanyAccess.genderRequiredAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.gender_required_allowed", false);
        CompanyAccess.emnumRequiredAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.emnum_required_allowed", false);
        CompanyAccess.marriedRequiredAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.married_required_allowed", false);
        CompanyAccess.telephoneRequiredAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.telephone_required_allowed", false);
        CompanyAccess.emailRequiredAllowed = preferences.getBoolean("LoginUserInfo.CompanyAccess.email_required_allowed", false);
        // Unlike the company flags, the shake setting defaults to true, so the local service is
        // started unless false has been saved.
        OrderFormState.shakeEnabled = preferences.getBoolean("isShakedforFeed", true);
        if(OrderFormState.shakeEnabled)
        {
            // The service is started through an implicit intent that carries only the action
            // string.
            Intent intent = new Intent();
            intent.setAction("com.bradador.ksjk.service.LocalService");
            startService(intent);
        }
        // The request body is a JSON object with user, password and deviceToken. If building it
        // throws, setJsonPara is skipped but the request is still submitted below.
        NewPortGetPara loginPara = new NewPortGetPara(context);
        loginPara.setRequestCode("Login");
        JSONObject loginParams = new JSONObject();
        try
        {
            loginParams.put("user", AppState.account);
            loginParams.put("password", AppState.password);
            loginParams.put("deviceToken", StoragePaths.tempDir);
            loginPara.setJsonPara(loginParams.toString());
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        // The callable and the login callback both come from the same NewPortGetPara that holds
        // the request code and parameters.
        TaskRunner.runSilently(context, loginPara.GetNewPortParaCallable, loginPara.getNewPortLoginParaCallback);
    }

    @Override
    protected final void setupViews()
    {
        // The loading animation gets a SplashAnimationListener built with this activity;
        // loadingImage must already have been set by findViews.
        android.view.animation.Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
        animation.setAnimationListener(new SplashAnimationListener(this));
        loadingImage.setAnimation(animation);
    }

    private String getVersionCode()
    {
        try
        {
            android.content.pm.PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            // Only versionCode is returned, as decimal text: versionCode 23 gives "23".
            return (new StringBuilder("")).append(versionCode).toString();
        }
        catch(Exception exception)
        {
            // Any exception, not only NameNotFoundException, falls through to the "0" return.
            exception.printStackTrace();
        }
        return "0";
    }
}
