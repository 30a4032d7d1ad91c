/*
 * Hosts three CheckListFragment pages in a ViewPager driven by a three-button RadioGroup. Each
 * page gets a fragmentType argument, fragment1 to fragment3, and the tab titles are set in code.
 * The intent's intact extra picks the opening tab. Radio changes move the pager, and
 * TabPagerAdapter, which is given the group, is registered for page changes.
 */
package com.bradador.ksjk.slideview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bradador.ksjk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabPagerAdapter;

public class MainCheckListActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	private RadioButton secondTabRadio;
	private RadioButton firstTabRadio;
	private RadioButton thirdTabRadio;
	private RadioGroup tabGroup;
	private ViewPager viewPager;

	private List<CheckListFragment> pages = new ArrayList<CheckListFragment>();

	
	//default  tab,1:pending,2:to be done,3:done
	int startTab = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmentmain);
		
		Bundle bundle = this.getIntent().getExtras();
		// startTab is taken from the intact extra only when extras exist. getInt gives 0 for a
		// missing key, and any value other than 2 or 3 opens the first tab.
		if (bundle != null) {
			startTab = bundle.getInt("intact");
		}
		
		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);

		firstTabRadio = (RadioButton) findViewById(R.id.first_tab_radio);
		secondTabRadio = (RadioButton) findViewById(R.id.second_tab_radio);
		thirdTabRadio = (RadioButton) findViewById(R.id.third_tab_radio);
		firstTabRadio.setText("待安排");
		secondTabRadio.setText("待完成");
		thirdTabRadio.setText("已完成");
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		if(startTab == 2){
			// Checked before the listener is attached; the pager is moved to this tab after
			// setAdapter below.
			tabGroup.check(R.id.second_tab_radio);
		}else if(startTab == 3){
			tabGroup.check(R.id.third_tab_radio);
		}else{
			tabGroup.check(R.id.first_tab_radio);
		}
		tabGroup.setOnCheckedChangeListener(this);
	
		// Cleared before adding, so the list holds exactly the three pages in tab order, matching
		// pager indexes 0 to 2.
		pages.clear();
		//待安排
		CheckListFragment page1 = CheckListFragment.newInstance();
		
		Bundle bundle1 = new Bundle();
		bundle1.putString("fragmentType", "fragment1");
		page1.setArguments(bundle1);
		pages.add(page1);
		//待完成
		CheckListFragment page2 = CheckListFragment.newInstance();
		
		Bundle bundle2 = new Bundle();
		bundle2.putString("fragmentType", "fragment2");
		page2.setArguments(bundle2);
		pages.add(page2);
		//已完成
		CheckListFragment page3 = CheckListFragment.newInstance();
		
		Bundle bundle3 = new Bundle();
		bundle3.putString("fragmentType", "fragment3");
		page3.setArguments(bundle3);
		pages.add(page3);
				
		TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager(),pages,tabGroup);
		viewPager.setAdapter(adapter);
		// Tab 1 needs no move because the pager starts at index 0. For example, startTab 3 jumps
		// to index 2 without animation.
		if (startTab == 2 || startTab == 3) {
			viewPager.setCurrentItem(startTab - 1, false);
		}
		// Registered after the initial jump, so that move is not reported to the adapter as a page
		// change.
		viewPager.setOnPageChangeListener(adapter);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio ids map to pages 0, 1 and 2 with a smooth scroll; any other id changes nothing.
		if (checkedId == R.id.first_tab_radio) {
			viewPager.setCurrentItem(0, true);
		} else if (checkedId == R.id.second_tab_radio) {
			viewPager.setCurrentItem(1, true);
		} else if (checkedId == R.id.third_tab_radio) {
			viewPager.setCurrentItem(2, true);
		}
	}
}
