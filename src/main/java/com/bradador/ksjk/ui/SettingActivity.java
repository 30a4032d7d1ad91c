/*
 * A settings screen with three rows: about opens a web page, update checks the server version, and
 * exit asks for confirmation before shutting the app down. The update row runs updateTask through
 * TaskRunner.runSilently. updateCallback then turns the reply's Data.Android object into an
 * AppVersionInfo for UpdateManager. The back key needs two presses within three seconds to exit,
 * tracked by lastBackTime.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.utils.AppManager;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.UpdateManager;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.AppConfig;
import unnamed.AppVersionInfo;
import unnamed.TaskRunner;
import unnamed.VersionCheckCall;

public class SettingActivity extends BaseActivity implements OnClickListener {

    private TextView titleText;
    private RelativeLayout aboutLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout exitLayout;
    Context context;

    Callable<Object> updateTask = new VersionCheckCall(this);

    /**
     * Any failure while reading the reply, including a null result or a missing Data object, lands
     * in the catch-all and is only printed. If there is no Android entry, nothing happens.
     */
    Callback<Object> updateCallback = new Callback<Object>() {

        @Override
        public void onCallback(Object result) {
            try {

                if (((JSONObject) result).optBoolean("Suc")) {
                    JSONObject jso = ((JSONObject) result)
                            .optJSONObject("Data");
                    JSONObject androidObject = jso.optJSONObject("Android");
                    if (androidObject != null) {
                        AppVersionInfo appVersionInfo = new AppVersionInfo(
                                androidObject);

                        UpdateManager um = new UpdateManager(SettingActivity.this,
                                appVersionInfo);
                        um.checkUpdate(false, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long lastBackTime = 0;

    /**
     * initViews must run before initData, which writes to titleText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);

        super.onCreate(savedInstanceState);
        context = this;
        initViews();
        initData();
    }

    @Override
    protected final void initViews() {
        titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
        aboutLayout = (RelativeLayout) findViewById(R.id.setting_aboutus);
        updateLayout = (RelativeLayout) findViewById(R.id.setting_update);
        exitLayout = (RelativeLayout) findViewById(R.id.setting_exit);
        aboutLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
    }

    @Override
    protected final void initData() {
        titleText.setText("设置");
        ImageView leftImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
        leftImage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.setting_aboutus:
            // The page URL and title travel in a nested Bundle under the "setinfo" extra, not as
            // top-level extras.
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.aboutUsUrl);
            bundle.putString("title", "关于乐安");
            Intent intent = new Intent(this, HealthWebviewActivity.class);
            intent.putExtra("setinfo", bundle);
            startActivity(intent);
            break;
        case R.id.setting_update:
            TaskRunner.runSilently(this, updateTask, updateCallback);
            break;
        case R.id.setting_exit:
            // Confirming exits through AppManager.AppExit and then ActivityStack.exitAll;
            // cancelling only dismisses the dialog.
            CommonTools.showAlertDialog(context, "退出程序", "确定退出乐安？", "确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getInstance().AppExit(
                                    getApplicationContext());
                            ActivityStack.getInstance().exitAll();

                        }
                    }, "取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            break;
        default:
            break;
        }
    }

    /**
     * Because lastBackTime starts at 0, the first press always shows the hint, records its time
     * (say 10000 ms) and returns true, so the activity stays. A press at 12000 ms (gap 2000, not
     * over 3000) exits and then falls through to super.onKeyDown. A press at 14000 ms (gap 4000)
     * shows the hint again. Other keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if ((System.currentTimeMillis() - lastBackTime) > 3000) {
                CommonTools.showShortToast(SettingActivity.this, "再按一次退出乐安");
                lastBackTime = System.currentTimeMillis();
                return true;
            } else {
                AppManager.getInstance().AppExit(getApplicationContext());
                ActivityStack.getInstance().exitAll();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
