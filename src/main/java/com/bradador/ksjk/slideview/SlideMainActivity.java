/*
 * Hosts the checkup booking screen: a ViewPager of fragments, with radio buttons acting as tabs.
 * onCreate takes the starting tab from the "checkAction" extra. When AppState.companyCode equals
 * "00000" it builds two pages, personal booking and current bookings. Otherwise it builds three
 * pages: company booking, personal booking and current bookings. It also wires tab clicks to page
 * changes. The static instance and currentTab fields let other classes, such as the exam list
 * adapter, read the current page and call refreshCurrentPage.
 */
package com.bradador.ksjk.slideview;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.FragmentListPagerAdapter;
import unnamed.SlideMainPageListener;

/**
 * 体检预约的主Activity 进行管理GoComExamFragment
 * 
 *
 */
public class SlideMainActivity extends FragmentActivity implements View.OnClickListener {

  /** 当前页面的索引 默认为0 */
  public static int currentTab = 0;
  private ViewPager viewPager;
  private RadioButton firstTabRadio;
  private RadioButton secondTabRadio;
  private RadioButton thirdTabRadio;

  /** SlideMainActivity的实例 */
  public static SlideMainActivity instance = null;

  /** 标题栏对象 */
  private TextView titleText;

  /** 页面集合 */
  private List<Fragment> fragments;

  /** 返回按钮 */
  private ImageView backImage;

  /**
   * Static accessors that expose a given activity's private tab buttons to other classes.
   */
  public static RadioButton getFirstTabRadio(SlideMainActivity activity) {
    return activity.firstTabRadio;
  }

  public static RadioButton getSecondTabRadio(SlideMainActivity activity) {
    return activity.secondTabRadio;
  }

  public static RadioButton getThirdTabRadio(SlideMainActivity activity) {
    return activity.thirdTabRadio;
  }

  /**
   * 初始化控件和参数 指向切换页面时监听
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragmentmain);// 布局文件

    Bundle bundle = getIntent().getExtras();
    // Set early in onCreate, so code that reads SlideMainActivity.instance, such as the list
    // adapter, finds this activity.
    SlideMainActivity.instance = this;

    // Without extras, the static currentTab keeps its earlier value, which starts at 0. A bundle
    // without "checkAction" yields 0, and checkAction 2 opens the third page.
    if (bundle != null) {
      currentTab = bundle.getInt("checkAction");
    }

    titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
    titleText.setText("健康体检");

    fragments = new ArrayList<Fragment>();

    // 初始化控件
    viewPager = (ViewPager) findViewById(R.id.viewpager);
    firstTabRadio = (RadioButton) findViewById(R.id.first_tab_radio);
    secondTabRadio = (RadioButton) findViewById(R.id.second_tab_radio);
    thirdTabRadio = (RadioButton) findViewById(R.id.third_tab_radio);
    // 返回按钮
    backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
    // 设置返回按钮监听
    backImage.setOnClickListener(new SlideMainActivity$1(this));

    // 初始化 标签的选中状态
    if (SlideMainActivity.currentTab == 0) {
      // Only currentTab values 0, 1 and 2 are handled; any other value leaves all three tabs
      // unchecked.
      firstTabRadio.setChecked(true);
      secondTabRadio.setChecked(false);
      thirdTabRadio.setChecked(false);
    } else if (SlideMainActivity.currentTab == 1) {
      firstTabRadio.setChecked(false);
      secondTabRadio.setChecked(true);
      thirdTabRadio.setChecked(false);
    } else if (SlideMainActivity.currentTab == 2) {
      firstTabRadio.setChecked(false);
      secondTabRadio.setChecked(false);
      thirdTabRadio.setChecked(true);
    } 
    
    // In the two-page layout the third tab is hidden, so index 0 is a GoComExamFragment and index
    // 1 is a MyInBookFragment. refreshCurrentPage casts by this same mapping.
    if( "00000".equals(AppState.companyCode)){
    	thirdTabRadio.setVisibility(View.GONE);
    	firstTabRadio.setText("个人体检");
		secondTabRadio.setText("当前预约");
		secondTabRadio.setOnClickListener(this);
    	firstTabRadio.setOnClickListener(SlideMainActivity.this);
    	fragments.clear();
      	 // 在fragments载入
      	 GoComExamFragment comExamFragment = new GoComExamFragment();
	     // The tag passed to setPersonName is what distinguishes GoComExamFragment instances on
	     // different pages.
	     comExamFragment.setPersonName("tagPersonalBooking");
	     fragments.add(comExamFragment);
	     MyInBookFragment fragment3 = new MyInBookFragment();
	     fragments.add(fragment3);
  
	
	     // 将载入的fragments放入待处理的队列中 并获取ViewPager进行管理随后指向当前fragment
	     FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
	     viewPager.setAdapter(adapter);
	     // ViewPager clamps an out-of-range currentTab, such as 2 here, to its last page.
	     viewPager.setCurrentItem(SlideMainActivity.currentTab);
    }else{
     	// Three-page layout: indices 0 and 1 are GoComExamFragment instances with different tags,
     	// and index 2 is a MyInBookFragment.
     	firstTabRadio.setText("单位体检");
      	secondTabRadio.setText("个人体检");
      	thirdTabRadio.setText("当前预约");

      	firstTabRadio.setOnClickListener(SlideMainActivity.this);
    	secondTabRadio.setOnClickListener(SlideMainActivity.this);
		thirdTabRadio.setOnClickListener(SlideMainActivity.this);
		
		fragments.clear();
		
   	 	GoComExamFragment fragment1 = new GoComExamFragment();
	    fragment1.setPersonName("CompanyBooking");
	    fragments.add(fragment1);
      
	    GoComExamFragment fragment2 = new GoComExamFragment();
	    fragment2.setPersonName("PersonalBooking");
	    fragments.add(fragment2);
      
	    MyInBookFragment fragment3 = new MyInBookFragment();
	    fragments.add(fragment3);
	
	     // 将载入的fragments放入待处理的队列中 并获取ViewPager进行管理随后指向当前fragment
	     FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
	     viewPager.setAdapter(adapter);
	     viewPager.setCurrentItem(SlideMainActivity.currentTab);
	     
    }
   
    /**
     * 指向页面改变时进行处理
     */
    viewPager.setOnPageChangeListener(new SlideMainPageListener(this));

    // 状态栏设置为半透明
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      // The translucent status bar is requested only on KitKat and later, where
      // FLAG_TRANSLUCENT_STATUS exists. The tint manager below then colours the area behind it
      // with title_bg.
      Window window = getWindow();
      WindowManager.LayoutParams winParams = window.getAttributes();
      winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      window.setAttributes(winParams);
    }

    // 创建 状态栏管理器 并由此设置 状态栏颜色和状态栏颜色资源
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      SystemBarTintManager tintManager = new SystemBarTintManager(this);
      tintManager.setStatusBarTintEnabled(true);
      tintManager.setStatusBarTintResource(R.color.title_bg);
    }

  }

  /**
   * 刷新当前Fragment页面
   */
  public final void refreshCurrentPage() {
    // Syncs the static currentTab with the pager's current page, then casts the fragment by index.
    // The casts must follow the page order built in onCreate. For example, index 1 is refreshed as
    // a GoComExamFragment in the three-page layout, but reloaded as a MyInBookFragment in the
    // two-page layout.
    Fragment currentFragment = getCurrentFragment();
    if(currentFragment!=null){
       //刷新当前页面
       currentTab = viewPager.getCurrentItem();
       // AppState.companyCode must be non-null here.
       if(AppState.companyCode.equals("00000")){
            if (currentTab == 0) {
              ((GoComExamFragment) currentFragment).refreshView(); 
            }else if(currentTab == 1){
            	((MyInBookFragment) currentFragment).reloadOrders();
            }
       }else{
    	   if (currentTab == 0) {
              ((GoComExamFragment) currentFragment).refreshView(); 
           }else if(currentTab == 1){
              ((GoComExamFragment) currentFragment).refreshView(); 
           }else if (currentTab == 2) {
              ((MyInBookFragment) currentFragment).reloadOrders(); 
           }        	
       }
    }
  }

  /**
   * 获取当前选中页面
   * @return 当前页面的索引
   */
  public final int getCurrentTab(){
    // Reads the live pager position rather than the static currentTab field.
    return viewPager.getCurrentItem();
  }
  
  /**
   * 获得当前viewpager显示的fragment
   *
   * @return 当前viewpager显示的fragment
   */
  public final Fragment getCurrentFragment() {
    // Indexes fragments by pager position, so the list order must match the page order given to
    // FragmentListPagerAdapter in onCreate.
    int currentItem = viewPager.getCurrentItem();
    Fragment fragment = fragments.get(currentItem);
    return fragment;
  }

  
  @Override
  public void onClick(View v) {
    // Maps each tab button id to its page. In the two-page layout only the first two buttons get
    // this listener, so page 2 is requested only in the three-page layout.
    switch (v.getId()) {
        case R.id.first_tab_radio: //首个选项
          viewPager.setCurrentItem(0);
          break;
        case R.id.second_tab_radio: //第二个选项
          viewPager.setCurrentItem(1);
          break;
        case R.id.third_tab_radio:  //第三个选项
          viewPager.setCurrentItem(2);
          break;
        }
  }
}
