/*
 * Main tab host screen. onCreate stores display metrics in static StoragePaths fields and
 * registers the activity with AppManager. It then starts a background version fetch whose result
 * goes to updateCallback, builds two tabs (NewIndex and PersonalActivity), and hands tab switching
 * to HomeTabCheckListener. On API 19 and later it also makes the status bar translucent and tints
 * it. The activity also acts as an IGetNewPortParaHandler and forwards successful responses to
 * portParam, which outside code supplies through setPortParam.
 */
package com.bradador.ksjk.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;
import com.bradador.ksjk.utils.AppManager;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;
import com.bradador.ksjk.utils.NewPortGetPara;
import com.bradador.ksjk.utils.SystemBarTintManager;
import com.bradador.ksjk.utils.UpdateManager;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppVersionInfo;
import unnamed.ComplainPopupWindow;
import unnamed.HomeTabCheckListener;
import unnamed.StoragePaths;
import unnamed.TaskRunner;
import unnamed.VersionFetchCallable;

/**
 * 主界面
 */
@SuppressWarnings("deprecation")
public class HomeActivity
        extends TabActivity
        implements DialogInterface.OnClickListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, IGetNewPortParaHandler
{

    public static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * RadioGroup进行切换
     */
    private RadioGroup          tabGroup      = null;
    /**
     * 联系
     */
    private RadioButton         contactTab    = null;
    /**
     * 主页
     */
    private RadioButton         mainTab       = null;

    private TabHost tabHost         = null;
    /**
     * Static and set to this activity in onCreate; it stays null until then.
     */
    public static Context              appContext;

    /**
     * Returns null if called before onCreate has assigned tabHost.
     */
    public static TabHost getHostTabs(HomeActivity activity)
    {
        return activity.tabHost;
    }

    private NewPortGetPara             portParam;
    private ComplainPopupWindow progressDialog;

    /**
     * Set to this in onCreate, so getPortHandler hands out the activity itself.
     */
    private IGetNewPortParaHandler portHandler;

    public static void setPortParam(HomeActivity activity, NewPortGetPara portParam)
    {
        activity.portParam = portParam;
    }

    public static NewPortGetPara getPortParam(HomeActivity activity)
    {
        return activity.portParam;
    }

    public static IGetNewPortParaHandler getPortHandler(HomeActivity activity)
    {
        return activity.portHandler;
    }

    // 从服务器获取检测APP版本
    Callable<Object> callable = new VersionFetchCallable(this);

    /**
     * Expects a JSONObject shaped like {"Suc":true,"Data":{"Android":{...}}}. Only then is an
     * AppVersionInfo built and an update check run. Any exception, such as a non-JSONObject result
     * or an absent "Data" object, is caught and printed, and no check happens.
     */
    Callback<Object> updateCallback = new Callback<Object>()
    {
        public void onCallback(Object result)
        {
            try
            {

                JSONObject jsonAdvMessage = (JSONObject) result;

                // optBoolean yields false when "Suc" is missing, which skips the whole update
                // path.
                if (jsonAdvMessage.optBoolean("Suc"))
                {

                    JSONObject mobileBaseJson = jsonAdvMessage
                            .optJSONObject("Data");
                    JSONObject appVerJson = mobileBaseJson
                            .optJSONObject("Android");
                    // 参数初始化
                    if (appVerJson != null)
                    {
                        AppVersionInfo appVersionInfo = new AppVersionInfo(
                                appVerJson);
                        // 检测是否需要更新
                        UpdateManager updateManager = new UpdateManager(
                                HomeActivity.this, appVersionInfo);
                        updateManager.checkUpdate(true, false);
                    }

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }

        }

    };

    // 初始化主界面
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        StoragePaths.screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        StoragePaths.screenHeight = metric.heightPixels;// 屏幕高度（像素）
        StoragePaths.screenDpi = metric.densityDpi; // 屏幕密度（每寸像素：120/160/240/320）
        // Computed in double and narrowed to float; it depends on StoragePaths.thumbnailDpi being
        // non-zero.
        StoragePaths.densityScaleLarge = (float) (1.0 * StoragePaths.screenDpi / StoragePaths.thumbnailDpi);
        StoragePaths.densityScale = metric.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        StoragePaths.thumbnailSize = 53.0F;
        appContext = HomeActivity.this;
        portHandler = this;
        float ydpi = metric.ydpi;// 每寸多少像素 y轴

        float xdpi = metric.xdpi;// 每寸多少像素 x轴

        AppManager.getInstance().addActivity(this);
        // The version fetch starts right after this, before the tabs exist; its outcome arrives
        // only through updateCallback.
        setContentView(R.layout.activity_home);

        // 从服务器获取新版本
        TaskRunner.runSilently(this, callable,
                updateCallback);

        tabGroup = (RadioGroup) findViewById(R.id.home_radio_button_group);
        contactTab = (RadioButton) findViewById(R.id.home_tab_contact);
        mainTab = (RadioButton) findViewById(R.id.home_tab_main);

        tabHost = getTabHost();

        Intent mainIntent = new Intent(this, NewIndex.class);
        Intent webViewInfo = new Intent(this, HealthWebviewActivity.class);
        Intent personalInfo = new Intent(this, PersonalActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("url", AppConfig.aboutUsUrl);
        bundle.putString("title", "关于我们");
        bundle.putBoolean("disable_return", true);
        webViewInfo.putExtra("setinfo", bundle);

        Intent subscribeInfo = new Intent(this, CatagoriedStoreCatagoryActivity.class);
        Intent storeInfo = new Intent(this, HealthStoreMainActivity.class);

        // Each tab runs its Intent's activity inside this host; the tag is the key used by
        // setCurrentTabByTag below.
        tabHost.addTab(tabHost.newTabSpec("MAIN_ACTIVITY").setIndicator("MAIN_ACTIVITY").setContent(mainIntent));
        tabHost.addTab(tabHost.newTabSpec("TAB_USERMANAGER").setIndicator("TAB_USERMANAGER").setContent(personalInfo));

        tabHost.setCurrentTabByTag("MAIN_ACTIVITY");
        tabGroup.setOnCheckedChangeListener(new HomeTabCheckListener(this));

        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= 19)
        {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.title_bg);
        }

    }

    /**
     * 关闭弹出框
     */
    private void dismissDialog()
    {
        // Checking both null and isShowing makes this a no-op when no dialog is up.
        if ((progressDialog != null) && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
    }

    /**
     * Any click first dismisses the dialog; the call button then starts ACTION_CALL, which needs
     * the CALL_PHONE permission.
     */
    @Override
    public void onClick(View v)
    {

        dismissDialog();

        switch (v.getId())
        {

        case R.id.btn_take_call:
            dismissDialog();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:400-555-0100"));
            startActivity(intent);
            break;
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }

    /**
     * portParam must have been set through setPortParam before a response arrives, otherwise this
     * dereferences null.
     */
    @Override
    public void taskSuccessful_newport(JSONObject jsonMessage)
    {
        portParam.getWorkingTimeReturnPara(jsonMessage);
    }

    @Override
    public void taskFailed_newport()
    {

    }

}
