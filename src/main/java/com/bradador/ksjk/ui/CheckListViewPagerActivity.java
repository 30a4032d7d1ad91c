/*
 * My bookings screen with three tabs: pending, arranged and finished. onCreate starts
 * MyInBookingListActivity, MyArrangeBookingListActivity and MyFinishBookingListActivity in a
 * LocalActivityManager and uses each child's window decor view as a ViewPager page. It adds tabs
 * D, E and F with the same intents to a TabHost. Page changes go to TabPageChangeListener and tab
 * changes to TabChangeListener, each given this activity, and the lifecycle methods forward
 * resume, pause and destroy to the children.
 */
package com.bradador.ksjk.ui;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FinishOnTouchListener;
import unnamed.TabChangeListener;
import unnamed.TabPageChangeListener;
import unnamed.ViewListPagerAdapter;

/**
 *
 * 挂号预约(我的预约)
 *
 */
public class CheckListViewPagerActivity extends BaseActivity {
    /**
     * Set to the most recently created instance so other classes can reach it.
     */
    public static CheckListViewPagerActivity instance = null;
    Context context = null;
    LocalActivityManager activityManager = null;
    public TabHost tabHost = null;
    private ViewPager viewPager = null;
    private int pageIndex = 0;
    private ImageView backImage;
    List<View> views;

    public static ViewPager getViewPager(CheckListViewPagerActivity activity) {
        return activity.viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager);
        context = this;
        instance = this;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backImage =(ImageView) findViewById(R.id.headtitleplus_backimage);
        TextView titleName =(TextView) findViewById(R.id.headtitleplus_titleText);
        titleName.setText("我的预约");
        views = new ArrayList<View>();

        if (this.getIntent() != null && this.getIntent().getStringExtra("cancelforpay")!=null ) {
            viewPager.setCurrentItem(0);
        }
        activityManager = new LocalActivityManager(this, true);
        // dispatchCreate must come before the children are started below; it hands them the saved
        // state from savedInstanceState.
        activityManager.dispatchCreate(savedInstanceState);
        Intent p = new Intent(this, MyInBookingListActivity.class);
        // Pages are added in tab order D, E, F, so page index i matches tab i.
        views.add(startTabView("D", p));

        Intent r = new Intent(this, MyArrangeBookingListActivity.class);
        views.add(startTabView("E", r));

        Intent s = new Intent(this, MyFinishBookingListActivity.class);
        views.add(startTabView("F", s));


        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // setup(LocalActivityManager) is required because the tab contents are intents, which
        // TabHost launches through this manager.
        tabHost.setup(activityManager);

        // Each tab indicator is a separately inflated tabwidget layout carrying its own title
        // text.
        RelativeLayout indicator4 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
        ((TextView)indicator4.findViewById(R.id.tv_title)).setText("待处理");

        RelativeLayout indicator5 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
        ((TextView)indicator5.findViewById(R.id.tv_title)).setText("已安排");

        RelativeLayout indicator6 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
        ((TextView)indicator6.findViewById(R.id.tv_title)).setText("已完成");

        tabHost.addTab(tabHost.newTabSpec("D").setIndicator(indicator4).setContent(p));
        tabHost.addTab(tabHost.newTabSpec("E").setIndicator(indicator5).setContent(r));
        tabHost.addTab(tabHost.newTabSpec("F").setIndicator(indicator6).setContent(s));
        viewPager.setAdapter(new ViewListPagerAdapter(this, views, (byte) 0));
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        backImage.setOnTouchListener(new FinishOnTouchListener(this));
    }

    /**
     * Starts the child activity under the given id in the manager and returns its window's decor
     * view for use as a page.
     */
    private View startTabView(String name, Intent intent) {
        final Window w = activityManager.startActivity(name, intent);
        return w.getDecorView();
    }

    /**
     * The child activities follow this activity's lifecycle, as in an ActivityGroup.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing isFinishing lets the children finish along with this activity.
        activityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The children are destroyed too, and finished when this activity is finishing.
        activityManager.dispatchDestroy(isFinishing());
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initData() {

    }

}
