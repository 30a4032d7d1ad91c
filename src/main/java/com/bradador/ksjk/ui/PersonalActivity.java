/*
 * Personal-centre screen that shows a login panel, or, for an active session, a welcome panel with
 * an avatar chosen by VIP type and gender. Most entries open LoginActivity when no session is
 * active and open their own page otherwise. The logout button opens an ExitView popup whose
 * buttons PersonalActivity$1 handles. Login results come back through onActivityResult, where
 * result 10 or 11 switches the panels through updateLoginState. Pressing back twice within three
 * seconds exits the app.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.AppManager;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.ExitView;
import com.bradador.ksjk.widgets.CustomScrollView;

import unnamed.ActivityStack;
import unnamed.AppState;
import unnamed.CustomerState;
import unnamed.OrderDraft;

/**
 * 我的康岁界面
 */
public class PersonalActivity extends bradaDorBaseActivity implements
        View.OnClickListener {
    /**
     * Both static references point at the most recently created instance; instance is the context
     * used when the header back image opens HomeActivity.
     */
    public static PersonalActivity lastCreated = null;
    public static PersonalActivity instance = null;
    private Button loginButton;
    private RelativeLayout personalInfoLayout, relativesInfoLayout, changePasswordLayout,
            bookingInfoLayout, accountLayout;
    private RelativeLayout complainLayout;
    private Button exitButton;
    private TextView usernameText, titleText;
    private ImageView personIcon;
    private LinearLayout loginLayout, otherLayout;
    private RelativeLayout personalLayout;
    private ImageView backImage, hiddenBackImage;
    private CustomScrollView scrollView = null;
    /**
     * Used only for the login button; onActivityResult reacts to the result code without checking
     * this value.
     */
    private int loginRequestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so its views can already be found while
        // the base class's onCreate runs.
        this.setContentView(R.layout.activity_personal);
        super.onCreate(savedInstanceState);
        lastCreated = this;
        instance = this;

        // On API 19 and above, the root layout gets top padding equal to the status bar height, so
        // content starts below the status bar.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            RelativeLayout layoutPersonal = (RelativeLayout) findViewById(R.id.layout_personal);
            layoutPersonal.setPadding(0, CommonTools.getStatusBarHeight(this), 0, 0);
        }

    }

    @Override
    protected final void initViews() {
        loginButton = (Button) findViewById(R.id.personal_login_button);
        scrollView = (CustomScrollView) findViewById(R.id.personal_scrollView);
        personalInfoLayout = (RelativeLayout) findViewById(R.id.layoutPersonalInfo);
        relativesInfoLayout = (RelativeLayout) findViewById(R.id.layoutRelativesInfo);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.layoutChangePassword);
        bookingInfoLayout = (RelativeLayout) findViewById(R.id.layoutMybookingInfo);
        accountLayout = (RelativeLayout) findViewById(R.id.layoutLookMyAccount);
        complainLayout = (RelativeLayout) findViewById(R.id.layoutcomplain);
        exitButton = (Button) findViewById(R.id.personal_exit);
        titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
        personIcon = (ImageView) findViewById(R.id.main_persionIcon);
        backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);

        loginLayout = (LinearLayout) findViewById(R.id.login);
        personalLayout = (RelativeLayout) findViewById(R.id.personal);
        otherLayout = (LinearLayout) findViewById(R.id.other_layout);
        usernameText = (TextView) findViewById(R.id.username);

        // This uses the same view id as backImage, so the header back image is hidden.
        hiddenBackImage = (ImageView) findViewById(R.id.headtitleplus_backimage);

        hiddenBackImage.setVisibility(View.GONE);
    }

    @Override
    protected final void initData() {
        titleText.setText("我的康岁");
        loginButton.setOnClickListener(this);
        personalInfoLayout.setOnClickListener(this);
        relativesInfoLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        bookingInfoLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        complainLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        // AppState.isActive is boxed into the Boolean parameter, so the panel shown at start
        // follows the current session.
        updateLoginState(AppState.isActive);

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before this switch, for every view.
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.headtitleplus_backimage:
                intent = new Intent(PersonalActivity.instance,
                        HomeActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_login_button:
                intent = new Intent(PersonalActivity.this, LoginActivity.class);
                startActivityForResult(intent, loginRequestCode);
                break;
            // Unlike the entries below, personal info opens RelationListActivity without checking
            // for an active session.
            case R.id.layoutPersonalInfo: //个人信息
                intent = new Intent(PersonalActivity.this, RelationListActivity.class);
                intent.putExtra("function", 44);
                startActivity(intent);
                break;
            case R.id.layoutRelativesInfo: //亲友信息
                if (!AppState.isActive) {
                    intent = new Intent(PersonalActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    // 亲友信息
                    CustomerState.customerId = 0;
                    intent = new Intent(PersonalActivity.this,
                            RelationListActivity.class);// 跳转到亲友界面
                    intent.putExtra("function", 44);
                    startActivity(intent);
                }

                break;
            case R.id.layoutMybookingInfo: //我的预约
                if (!AppState.isActive) {
                    intent = new Intent(PersonalActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    OrderDraft.reset();
                    // 我的预约信息
                    CustomerState.customerId = 0;
                    intent = new Intent(PersonalActivity.this,
                            CheckListViewPagerActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layoutLookMyAccount: //我的账户
                if (!AppState.isActive) {
                    intent = new Intent(PersonalActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    // 我的账户
                    CustomerState.customerId = 0;
                    intent = new Intent(PersonalActivity.this,
                            ViewPageBase.class);
                    // The title and info_function are sent as extras added from one Bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我的资产");
                    bundle.putInt("info_function", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.layoutChangePassword://修改密码
                if (!AppState.isActive) {
                    intent = new Intent(PersonalActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    // When AppState.customerId is not positive, tapping does nothing.
                    if (AppState.customerId > 0) {
                        intent = new Intent(PersonalActivity.this,
                                RegisterActivity.class);
                        intent.putExtra("function", 2);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.layoutcomplain: //投诉
                if (!AppState.isActive) {
                    intent = new Intent(PersonalActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(PersonalActivity.this,
                            ComplainActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.personal_exit: //注销
                // A new popup is built on each tap, wired to exitClickListener, and shown at the
                // bottom centre of layout_personal.
                exitView = new ExitView(PersonalActivity.this, this.exitClickListener);
                // 显示窗口  
                exitView.showAtLocation((View) findViewById(R.id.layout_personal), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            default:
                break;
        }
    }

    // 弹出窗口exitView的监听
    private View.OnClickListener exitClickListener = new PersonalActivity$1(this);

    /**
     * Set on each logout tap; PersonalActivity$1 dismisses it on either popup button.
     */
    ExitView exitView;

    /**
     * 如果未登录则显示登录面板，否则显示个人面板
     *
     * @param isLogin
     */
    public final void updateLoginState(Boolean isLogin) {
        if (isLogin) {
            String name = AppState.name;
            usernameText.setText("欢迎您," + name);

            short userType = AppState.vipTypeId;
            short gender = AppState.gender;
            Log.i("info", "PersonalActivity   183  :name :" + name + ";userType:" + userType + ";gender:" + gender);
            // vipTypeId above 0 picks the vip drawables, and gender 1 or 2 picks male or
            // female. Any other gender falls back to def_female.
            if (userType > 0 && gender == 1) {
                personIcon.setBackgroundResource(R.drawable.def_male_vip);
            } else if (userType > 0 && gender == 2) {
                personIcon.setBackgroundResource(R.drawable.def_female_vip);

            } else if (userType <= 0 && gender == 2) {
                personIcon.setBackgroundResource(R.drawable.def_female);

            } else if (userType <= 0 && gender == 1) {
                personIcon.setBackgroundResource(R.drawable.def_male);

            } else {
                personIcon.setBackgroundResource(R.drawable.def_female);
            }

            // The isShown checks set the same visibilities that are then set unconditionally, so
            // the final state does not depend on them.
            if (loginLayout.isShown()) {
                personalLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                otherLayout.setVisibility(View.GONE);
            }
            personalLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);
            exitButton.setVisibility(View.VISIBLE);
        } else {
            if (!loginLayout.isShown()) {
                personalLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                otherLayout.setVisibility(View.GONE);
            }
            personalLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For any request code, result 10 shows the logged-in panel and 11 the logged-out one;
        // other results leave the panels as they are.
        if (resultCode == 10) {
            // 登录成功
            updateLoginState(true);
        } else if (resultCode == 11) {
            // 切换为游客
            updateLoginState(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 双击返回退出程序
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 3000 ms after the last hint shows the hint again and consumes the
            // event. A press within that window exits the app, clears the activity stack and
            // passes the key to super.
            if (System.currentTimeMillis() - lastBackPressTime > 3 * 1000) {
                CommonTools.showShortToast(this, "再按一次退出康岁健康");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }

            // 需要点击2次
            AppManager.getInstance().AppExit(getApplicationContext());
            ActivityStack.getInstance().clear();

        }

        return super.onKeyDown(keyCode, event);
    }
}
