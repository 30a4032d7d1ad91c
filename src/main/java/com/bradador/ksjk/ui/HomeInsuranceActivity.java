/*
 * Health insurance screen that hosts three tabs: account info, medical insurance and commercial
 * insurance. Each tab runs its own activity inside the TabHost. A RadioGroup listener drives tab
 * switching, and a touch listener on the back image handles going back. The exit menu item asks
 * for confirmation. Confirming calls AppManager.AppExit and then clears ActivityStack, while
 * cancelling only closes the dialog.
 */
package com.bradador.ksjk.ui;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.AppManager;
import com.bradador.ksjk.utils.CommonTools;

import unnamed.ActivityStack;
import unnamed.FinishOnTouchListener2;
import unnamed.InsuranceTabCheckListener;

/**
 * 健康保险主界面
 */
public class HomeInsuranceActivity extends TabActivity
        implements DialogInterface.OnKeyListener {
    public static final String TAG = HomeInsuranceActivity.class.getSimpleName();

    private TabHost tabHost = null;
    /**
     * RadioGroup进行切换
     */
    private RadioGroup tabGroup = null;
    /**
     * 返回按钮
     */
    private ImageView backImage = null;

    /**
     * Lets the tab listener reach the private TabHost; returns null before onCreate runs.
     */
    public static TabHost getInsuranceTabHost(HomeInsuranceActivity activity) {
        return activity.tabHost;
    }

    // 初始化主界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_home_insurance);// 设置内容页面

        // These lookups depend on setContentView having run just above.
        tabGroup = (RadioGroup) findViewById(R.id.home_radio_button_group);
        backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);

        // 获取当前活动界面的标题
        TextView totalTitle = (TextView) findViewById(R.id.headtitleplus_titleText);

        totalTitle.setText("健康保险");

        tabHost = getTabHost();

        // 获取活动内容视图的intent， 通用可设置
        Intent contenIntent = new Intent(this, InsuranceAccountActivity.class);
        Intent twoIntent = new Intent(this, InsuranceSocialActivity.class);
        Intent threeIntent = new Intent(this, InsuranceCommerceActivity.class);
        // Tags identify the tabs for setCurrentTabByTag; the indicators carry the visible labels.
        tabHost.addTab(tabHost.newTabSpec("ACCOUNT_ACTIVITY").setIndicator("账户信息").setContent(contenIntent));
        tabHost.addTab(tabHost.newTabSpec("SOCIAL_ACTIVITY").setIndicator("医疗保险").setContent(twoIntent));
        tabHost.addTab(tabHost.newTabSpec("COMMERCE_ACTIVITY").setIndicator("商业保险").setContent(threeIntent));

        // The account tab is selected first.
        tabHost.setCurrentTabByTag("ACCOUNT_ACTIVITY");

        // The listener receives the activity so it can switch tabs through getInsuranceTabHost.
        tabGroup.setOnCheckedChangeListener(new InsuranceTabCheckListener(this));// 切换标签的时候监听
        backImage.setOnTouchListener(new FinishOnTouchListener2(this));

    }

    /**
     * Returns true without inflating any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_exit:

                DialogInterface.OnClickListener r_listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                // Passed after "确定" in showAlertDialog, so this is the confirm action; r_listener
                // is bound to "取消".
                DialogInterface.OnClickListener l_listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 退出程序
                        AppManager.getInstance().AppExit(getApplicationContext());
                        // The app exit runs first, then the activity stack is emptied.
                        ActivityStack.getInstance().clear();
                    }
                };

                CommonTools.showAlertDialog(this, "退出程序", "确定退出示例应用？", "确定", l_listener, "取消", r_listener);
                break;
        }
        // Every selected item is reported as handled.
        return true;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves dialog key events to default handling.
        return false;
    }
}
