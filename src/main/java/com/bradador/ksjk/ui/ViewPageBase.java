/*
 * Shows two child activities, MyCardAccountActivity and MyServiceAccountActivity, both as
 * swipeable ViewPager pages and as TabHost tabs. onCreate starts each child inside a
 * LocalActivityManager and uses their decor views as pages 0 and 1. It then adds matching tabs A
 * and B with the same content intents and wires page-change and tab-change listeners that receive
 * this activity. The lifecycle overrides pass resume, pause and destroy on to the manager. The
 * base class's view hooks are left empty because all setup happens in onCreate.
 */
package com.bradador.ksjk.ui;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabChangeListener2;
import unnamed.TabPageChangeListener2;
import unnamed.TouchFinishListener;
import unnamed.ViewPageAdapter;

public class ViewPageBase extends BaseActivity{
	
	Context context = null;
	List<View> pageViews;
	LocalActivityManager activityManager = null;
	public TabHost tabHost = null;
	private ImageView backImage;
	private ViewPager viewPager = null;
	
	/**
	 * Static accessor to the private pager for code that holds a ViewPageBase instance.
	 */
	public static ViewPager getViewPager(ViewPageBase viewPagerBase)
	{
		return viewPagerBase.viewPager;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager);
		context=this;

		viewPager = (ViewPager)findViewById(R.id.viewpager);
		backImage = (ImageView)findViewById(R.id.headtitleplus_backimage);
		TextView titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		titleText.setText("我的资产");

		pageViews = new ArrayList<View>();
		activityManager = new LocalActivityManager(this, true);
		// The manager receives the saved state through dispatchCreate before any child activity is
		// started in it.
		activityManager.dispatchCreate(savedInstanceState);
		Intent assetNearky = new Intent(ViewPageBase.this, MyCardAccountActivity.class);
		// Page order follows insertion: the card activity is page 0 and the service activity is
		// page 1.
		View viewA = createTabView("A", assetNearky); 
        pageViews.add(viewA);
		
		Intent assetExpire = new Intent(ViewPageBase.this, MyServiceAccountActivity.class);
		View viewB = createTabView("B", assetExpire);
		pageViews.add(viewB);
		tabHost = (TabHost) this.findViewById(R.id.tabhost);
		tabHost.setup();
		// setup(LocalActivityManager) is needed because the tab contents below are Intents, which
		// TabHost launches through this manager.
		tabHost.setup(activityManager);

		RelativeLayout tabA = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
		TextView textTitleA = (TextView) tabA.findViewById(R.id.tv_title);
		textTitleA.setText("卡  包");  
		RelativeLayout tabB = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
		TextView textTitleB = (TextView) tabB.findViewById(R.id.tv_title);
		textTitleB.setText("服  务"); 
		
		// Tab tags A and B match the ids passed to createTabView, so the tabs refer to the same
		// ids in the same manager.
		tabHost.addTab(tabHost.newTabSpec("A").setIndicator(tabA).setContent(assetNearky));
		tabHost.addTab(tabHost.newTabSpec("B").setIndicator(tabB).setContent(assetExpire));

		viewPager.setAdapter(new ViewPageAdapter(this, pageViews));
		viewPager.setOnPageChangeListener(new TabPageChangeListener2(this));
		tabHost.setOnTabChangedListener(new TabChangeListener2(this));
		
		backImage.setOnTouchListener(new TouchFinishListener(this));
	}
	
	/**
	 * 按ID为每个Tab定制本地视图
	 */
	private View createTabView(String id, Intent intent) {
		View view = activityManager.startActivity(id, intent).getDecorView();
		return view;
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
		activityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(isFinishing());
	}

	@Override
	protected final void initViews() {
		
	}

	@Override
	protected final void findViews() {
		
	}

	@Override
	protected final void setupViews() {
		
	}
}
