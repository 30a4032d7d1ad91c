/*
 * Home screen activity that sizes three rows of feature tiles to fill the screen, builds a
 * one-image pager with an indicator strip, and sends tile taps through a click effect to
 * NewIndex$3. onCreate must fill imageUrls and create the handler before initData runs, because
 * initData sizes the image and indicator arrays from imageUrls and posts a delayed message to that
 * handler. Logins started for a tile come back through onActivityResult, which opens the requested
 * page when the result code is 10. A second back press within three seconds exits the app.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.utils.AppManager;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.widgets.jazzviewpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppState;
import unnamed.CalendarNavigationListener;
import unnamed.ActivityStack;
import unnamed.ClickEffect;
import unnamed.CustomerState;
import unnamed.NewIndexAutoPlayHandler;
import unnamed.NewIndexClickAnimationListener;
import unnamed.NewIndexPageChangeListener;
import unnamed.NewIndexPagerAdapter;
import unnamed.NewIndexTouchListener;
import unnamed.OrderDraft;
import unnamed.PageTracker;
import unnamed.PagerTransition;
import unnamed.StoragePaths;

public class NewIndex extends BaseActivity implements
        View.OnClickListener, CalendarNavigationListener {
    public static final String TAG = NewIndex.class.getSimpleName();

    private LinearLayout firstRowLayout, secondRowLayout, thirdRowLayout;
    private ImageView backImage;
    private LinearLayout checkupBookingButton;
    private LinearLayout healthReportButton, exercisePlanButton, expressDoctorButton, illnessManageButton;
    private LinearLayout shopLayout;
    /**
     * Package-private so NewIndex$3 can store the Intent it builds; holds whichever Intent was
     * started last.
     */
    Intent intent;

    // View pager browser
    private JazzyViewPager viewPager = null;

    /**
     * Sets the size of both imageViews and indicatorViews, one entry per pager page.
     */
    private List<String> imageUrls = new ArrayList<String>();

    private ImageView[] imageViews;
    private ImageView[] indicatorViews;

    private LinearLayout indicatorLayout = null;

    private String imageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_index);
        // Created before initData, which posts to it; it is built on the main looper, so its
        // messages run on the UI thread.
        handler = new NewIndexAutoPlayHandler(this, getMainLooper());
        imageUrl = "drawable://2130837592";
        // onCreate adds exactly one URL, so initData builds one page and hides the indicator
        // strip.
        imageUrls.add(imageUrl);

        // initViews runs first because initData adds indicators to indicatorLayout and configures
        // viewPager, both of which initViews finds.
        initViews();
        initData();
    }

    @Override
    protected final void initViews() {
        viewPager = (JazzyViewPager) findViewById(R.id.new_index_product_images_container);
        indicatorLayout = (LinearLayout) findViewById(R.id.new_index_product_images_indicator);
        firstRowLayout = (LinearLayout) findViewById(R.id.new_index_LayoutFristRow);
        secondRowLayout = (LinearLayout) findViewById(R.id.new_index_LayoutSecondRow);
        thirdRowLayout = (LinearLayout) findViewById(R.id.new_index_LayoutThirdRow);
        backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
        backImage.setVisibility(View.GONE);

        LinearLayout.LayoutParams firstRowParams = (LinearLayout.LayoutParams) firstRowLayout.getLayoutParams();
        LinearLayout.LayoutParams secondRowParams = (LinearLayout.LayoutParams) secondRowLayout.getLayoutParams();
        LinearLayout.LayoutParams thardRowParams = (LinearLayout.LayoutParams) thirdRowLayout.getLayoutParams();

        if (ViewConfiguration.get(this).hasPermanentMenuKey()) {
            Log.i("info newindex  210", "newindex  212: totolHeight:" + StoragePaths.screenHeight);
        }
        int totolHeight = StoragePaths.screenHeight;
        Log.i("info newindex  212", "newindex  212: totolHeight:" + totolHeight);
        // The three rows share the height left over after the fixed header and bottom parts
        totolHeight = totolHeight - (int) ((StoragePaths.thumbnailSize + 50.f + 80.f + 60.f + 66.f) * StoragePaths.screenDpi / 160.f);
        firstRowParams.height = totolHeight / 3;
        secondRowParams.height = totolHeight / 3;
        thardRowParams.height = totolHeight / 3;
        firstRowLayout.setLayoutParams(firstRowParams);
        secondRowLayout.setLayoutParams(secondRowParams);
        thirdRowLayout.setLayoutParams(thardRowParams);

        checkupBookingButton = (LinearLayout) findViewById(R.id.new_index_checkup_booking_btn);
        healthReportButton = (LinearLayout) findViewById(R.id.new_index_health_report_btn);
        illnessManageButton = (LinearLayout) findViewById(R.id.new_index_illness_manage_btn);
        shopLayout = (LinearLayout) findViewById(R.id.new_index_shangcheng);
        exercisePlanButton = (LinearLayout) findViewById(R.id.new_index_exercise_plan_btn);
        expressDoctorButton = (LinearLayout) findViewById(R.id.new_index_express_doctor_btn);

        // All six tiles share this activity's onClick, which hands the tapped view to the click
        // effect.
        checkupBookingButton.setOnClickListener(this);
        healthReportButton.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        illnessManageButton.setOnClickListener(this);
        expressDoctorButton.setOnClickListener(this);
        exercisePlanButton.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        // A fresh NewIndex$3 is created for each tap; it picks the page from the id of the View
        // given to its onClick.
        NewIndex$3 animation = new NewIndex$3(this);

        // Run the click effect first; the page is opened when it finishes
        ClickEffect.of(v).colorPulse().alphaPulse().prepare()
                .start(new NewIndexClickAnimationListener(this, v, animation));
    }

    // 体检预约 页面 返回登录
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 4 and 5 come from the login redirects in NewIndex$3, and 50 opens
        // MyMainDoctor. Result code 10 opens the page that needed login; any other result does
        // nothing.
        if (requestCode == 4) {
            if (resultCode == 10) {
                // 进入新的页面
                CustomerState.name = AppState.name;
                // Before booking opens, the customer name and session data are copied into
                // CustomerState and any draft order is cleared.
                CustomerState.copyFromSession();
                OrderDraft.reset();
                intent = new Intent(NewIndex.this, SlideMainActivity.class);
                startActivity(intent);
            }
            // 个体化健康报告 页面 返回登录
        } else if (requestCode == 5) {

            if (resultCode == 10) {
                // 进入新的页面
                intent = new Intent(NewIndex.this, HealthReportActivity.class);
                startActivity(intent);
            }
        } else if (requestCode == 50) {
            if (resultCode == 10) {
                // 进入新的页面 我的大夫
                intent = new Intent(NewIndex.this, MyMainDoctor.class);
                startActivity(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void initData() {
        // indicatorViews is sized from imageUrls, so it has one entry per page, and
        // updateIndicator relies on that count.
        indicatorViews = new ImageView[imageUrls.size()];
        // With one page or none the strip is hidden, but its indicator views are still created
        // below.
        if (imageUrls.size() <= 1) {
            indicatorLayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView imageView = new ImageView(this);
            // Width 0 with weight 1 splits the strip evenly among the indicators; each one after
            // the first gets a 5 px left margin as a gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            if (i != 0)
                params.leftMargin = 5;

            imageView.setLayoutParams(params);
            indicatorViews[i] = imageView;
            // The first indicator starts as current, matching setCurrentItem(0) below.
            if (i == 0) {
                indicatorViews[i]
                        .setBackgroundResource(R.drawable.android_activities_cur);
            } else {
                indicatorViews[i]
                        .setBackgroundResource(R.drawable.android_activities_bg);
            }

            indicatorLayout.addView(imageView);
        }

        imageViews = new ImageView[imageUrls.size()];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews[i] = imageView;

        }
        viewPager.setTransitionEffect(PagerTransition.Standard);

        viewPager.setCurrentItem(0);

        // Message 1 is posted to the handler after 3000 ms; what it triggers is decided by
        // NewIndexAutoPlayHandler.
        handler.sendEmptyMessageDelayed(1, 3000L);

        // The adapter and listeners receive this activity and can reach its private state through
        // the static accessors below.
        viewPager.setAdapter(new NewIndexPagerAdapter(this));
        viewPager.setOnPageChangeListener(new NewIndexPageChangeListener(this, (byte) 0));
        viewPager.setOnTouchListener(new NewIndexTouchListener(this));

        new Date();
    }

    /**
     * Marks indicator selectItem as current and every other one as background. For three
     * indicators and selectItem 1, only index 1 gets android_activities_cur; a selectItem out of
     * range leaves all of them as background.
     */
    public static void updateIndicator(NewIndex activity, int selectItem) {
        for (int i = 0; i < activity.indicatorViews.length; i++) {
            if (i == selectItem) {
                activity.indicatorViews[i]
                        .setBackgroundResource(R.drawable.android_activities_cur);
            } else {
                activity.indicatorViews[i]
                        .setBackgroundResource(R.drawable.android_activities_bg);
            }
        }
    }

    /**
     * These static accessors expose the activity's private handler, pager, image views and URL
     * list to code outside the class.
     */
    public static Handler getHandler(NewIndex activity) {
        return activity.handler;
    }

    public static JazzyViewPager getViewPager(NewIndex activity) {
        return activity.viewPager;
    }

    public static ImageView[] getImageViews(NewIndex activity) {
        return activity.imageViews;
    }

    public static List<String> getImageUrls(NewIndex activity) {
        return activity.imageUrls;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public final void onNext() {
        CommonTools.showShortToast(this, "拍照购");
    }

    @Override
    public final void onPrevious() {
        CommonTools.showShortToast(this, "颜色购");
    }

    // 双击返回退出程序
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 3000 ms after the recorded one shows the hint, restarts the window
            // and consumes the event. For example, presses at 10.0 s and 12.5 s exit, while
            // presses at 10.0 s and 13.5 s only show the hint twice.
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
