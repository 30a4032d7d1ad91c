/*
 * Hosts an exam-package screen as a one-page ViewPager with a tab row. onCreate reads a start page
 * from the "checkAction" extra, sets the title, hides the second and third tabs and the bottom
 * console line, and builds a single GoComExamFragment whose arguments set "is_change_order" to
 * true. It then attaches the fragment through FragmentListPagerAdapter, a back listener and a
 * page-change listener bound to this activity. Tab clicks move the pager, and static getters
 * expose the three tabs to other classes.
 */
package com.bradador.ksjk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.GoComExamFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExamPageChangeListener2;
import unnamed.FragmentListPagerAdapter;

public class ExamsetActivity extends FragmentActivity implements View.OnClickListener
{
	/**
	 * Static handle set in onCreate and not cleared in this class.
	 */
	public static ExamsetActivity instance = null;
	public static RadioButton getFirstTab(ExamsetActivity activity) {
		return activity.firstTab;
	}
	public static RadioButton getSecondTab(ExamsetActivity activity) {
		return activity.secondTab;
	}
	public static RadioButton getThirdTab(ExamsetActivity activity) {
		return activity.thirdTab;
	}

	private TextView titleText;
	private RadioButton firstTab;
	private RadioButton secondTab;
	private RadioButton thirdTab;
	private ViewPager viewPager;
	private ImageView backImage;
	/**
	 * Stays 0 without a "checkAction" extra. With only one fragment, ViewPager clamps larger
	 * values, so for example 2 still shows page 0.
	 */
	private int startPage = 0;
	private List<Fragment> fragments;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmentmain);
		Bundle extras = getIntent().getExtras();
		instance =  ExamsetActivity.this;
		if (extras != null) {
			startPage = extras.getInt("checkAction");
		}
		titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		titleText.setText("体检套餐");

		fragments = new ArrayList<Fragment>();
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		firstTab = (RadioButton)findViewById(R.id.first_tab_radio);
		secondTab = (RadioButton)findViewById(R.id.second_tab_radio);
		thirdTab = (RadioButton)findViewById(R.id.third_tab_radio);
		secondTab.setVisibility(View.GONE);
		thirdTab.setVisibility(View.GONE);
		firstTab.setText("更改加项包");
		LinearLayout consoleLine = (LinearLayout)findViewById(R.id.console_line_bottom);
		consoleLine.setVisibility(View.GONE);
		firstTab.setOnClickListener(this);
		fragments.clear();
		GoComExamFragment examFragment= new GoComExamFragment();
		Bundle data = new Bundle();
		data.putBoolean("is_change_order", true);
		examFragment.setArguments(data);
		fragments.add(examFragment);

		FragmentListPagerAdapter listPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(listPagerAdapter);
		viewPager.setCurrentItem(startPage);
		// The first tab is checked whatever startPage is.
		firstTab.setChecked(true);
		secondTab.setChecked(false);
		thirdTab.setChecked(false);
		backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
		backImage.setOnClickListener(new ExamsetActivity$1(ExamsetActivity.this));
		viewPager.setOnPageChangeListener(new ExamPageChangeListener2(ExamsetActivity.this));
		
	}
	
	
	/**
	 * Maps each tab id to a pager index; only firstTab is registered with this listener in
	 * onCreate.
	 */
	public void onClick(View v){
		switch (v.getId()){
		case R.id.first_tab_radio:
			viewPager.setCurrentItem(0);
			break;
		case R.id.second_tab_radio:
			viewPager.setCurrentItem(1);
			break;
		case R.id.third_tab_radio:
			viewPager.setCurrentItem(2);
			break;
		}
	}
}
