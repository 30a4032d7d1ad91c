/*
 * Runs a doctor home screen that loads two server lists and lays both out inside one outer scroll
 * view. onCreate starts a department request and a doctor request. The department callback keeps
 * up to eight departments plus the "更多" entry in departmentList and rebinds the department grid.
 * The doctor callback rebuilds doctorList and sends message 4 to mainHandler. updateListHeight
 * attaches a fresh adapter to the expandable list and fixes its height so the list never scrolls
 * on its own. collectVisibleItems and highlightItems turn chosen group positions into category ids
 * in a static list, and static getters expose private state to helper classes.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.expandlist.SlideExpandableListViewAction;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.ui.store.HealthStoreCartActivity;
import com.bradador.ksjk.ui.store.OrderListActivity;
import com.bradador.ksjk.widgets.AbScrollView;
import com.bradador.ksjk.widgets.MyGridView;
import com.bradador.ksjk.widgets.ScrollLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.AppState;
import unnamed.CustomerState;
import unnamed.DeptCatasRequest;
import unnamed.DeptGridAdapter;
import unnamed.DoctorListAdapter2;
import unnamed.DoctorListScrollListener;
import unnamed.DoctorPollRunnable;
import unnamed.DoctorProgressCallback;
import unnamed.DoctorRetryRunnable;
import unnamed.HomepageServicesRequest;
import unnamed.HospitalDeptItem;
import unnamed.MyMainDoctorHandler;
import unnamed.MyMainDoctorItemClickListener;
import unnamed.OnlineDeptItem;
import unnamed.PageChangeListener2;
import unnamed.ProductPagerAdapter;
import unnamed.ScrollToTopRunnable;

public class MyMainDoctor extends bradaDorBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PageChangeListener2 {

	private final int defaultType = 2;
	private final int noSelection = -1;
	private MyMainDoctor activityContext = null;
	private TextView titleText;

	private MyGridView doctorGrid = null;
	MyGridView departmentGrid = null;

	private ImageView backImage;

	private ScrollLayout pageScroller;

	private RadioGroup pageIndicator;
	private View pointView;

	private int scrollOffset = 0;
	private int selectedPosition = noSelection;

	MyMainDoctorHandler mainHandler = null;

	public DoctorListAdapter2 doctorListAdapter = null;
	ArrayList<OnlineDeptItem> doctorList = new ArrayList<OnlineDeptItem>();
	SlideExpandableListViewAction doctorExpandList = null;
	private AbScrollView mainScrollView;
	public DeptGridAdapter departmentAdapter;
	private ArrayList<HospitalDeptItem> departmentList = new ArrayList<HospitalDeptItem>();
	public int currentPageIndex = 0;
	private int maxItems = 10;

	/**
	 * Set back to false at the end of departmentsCallback on every path, through
	 * setDepartmentsLoading.
	 */
	private boolean departmentsLoading;
	public static int highlightCountA = 0;
	public static int scrollPosition = 0;
	/**
	 * Static, so it is shared by every instance of this screen; highlightItems clears and refills
	 * it, and getHighlightedIndexes returns this same list, not a copy.
	 */
	private static ArrayList<Integer> highlightedIndexes = new ArrayList<Integer>();
	private Runnable scrollCheckRunnable;
	private Runnable highlightRunnable;
	// 添加 “更多” 科室
	HospitalDeptItem moreDepartment = new HospitalDeptItem("更多", "0", false);
	public static int firstVisibleIndex = 0;
	public static int lastVisibleIndex = 0;

	Callable<Object> loadDoctorsTask = new HomepageServicesRequest(this);
	/**
	 * Expects a JSONObject; a null result changes nothing and sends no message. doctorList is
	 * cleared before Suc is read, and a missing Suc key throws JSONException, which is only
	 * printed.
	 */
	Callback<Object> doctorsCallback = new Callback<Object>() {
		@Override
		public void onCallback(Object result) {
			JSONObject data = (JSONObject) result;
			JSONObject res = null;
			try {
				if (data != null) {
					doctorList.clear();
					if (data.getBoolean("Suc")) {
						JSONArray array = null;
						// Items are parsed only when ErrCode is 200; with any other code the list
						// stays empty, yet message 4 is still sent below.
						if (200 == data.optInt("ErrCode")) {
							res = data;
							array = res.getJSONArray("Data");
							if (array != null) {
								int count = array.length();
								for (int i = 0; i < count; i++) {
									JSONObject jsonObject = array.getJSONObject(i);
									OnlineDeptItem doctorItem = new OnlineDeptItem(jsonObject);
									doctorList.add(doctorItem);
								}
								Log.i("info  mymaindoctor 183"," doctorlist size():"+doctorList.size());
							}
						}
						
						mainHandler.sendEmptyMessage(4);

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	Callable<Object> loadDepartmentsTask = new DeptCatasRequest(this);
	/**
	 * A null or non-JSONObject result throws inside the try and lands in the generic catch, so the
	 * loading flag at the end is still cleared.
	 */
	Callback<Object> departmentsCallback = new Callback<Object>() {
		@Override
		public void onCallback(Object result) {
			try {
				final JSONObject res = (JSONObject) result;

				if (res.optBoolean("Suc", false)) {
					final JSONArray deptsdata = res.optJSONArray("Data");

					getDepartmentList(MyMainDoctor.this).clear();
					if (deptsdata != null) {
						int deptslength = deptsdata.length();
						JSONObject jsonObject = null;

						// With more than eight departments only the first eight are kept and the
						// shared moreDepartment item is appended: twelve entries give nine cells,
						// while five entries give five cells and no "更多" cell.
						if (deptslength > 8) {
							for (int i = 0; i < 8; i++) {
								jsonObject = deptsdata.getJSONObject(i);
								HospitalDeptItem deptItem = new HospitalDeptItem(jsonObject);
								getDepartmentList(MyMainDoctor.this).add(deptItem);
							}

							getDepartmentList(MyMainDoctor.this).add(moreDepartment);
						} else {
							for (int i = 0; i < deptslength; i++) {
								jsonObject = deptsdata.getJSONObject(i);
								HospitalDeptItem deptItem = new HospitalDeptItem(jsonObject);
								getDepartmentList(MyMainDoctor.this).add(deptItem);
							}
						}
						
						departmentAdapter.notifyDataSetChanged();
						 Log.i("info  mymaindoctor 220"," deptsdata size():"+getDepartmentList(MyMainDoctor.this).size());
						 // departmentAdapter wraps departmentList itself, so notifying it picks up
						 // the new rows; the grid is also given the adapter here because initData
						 // creates it but never attaches it.
						 departmentGrid.setAdapter(departmentAdapter);

					}

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			setDepartmentsLoading(MyMainDoctor.this, false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the views already exist for lookups made
		// during it; doctorGrid, used below, is only assigned in initViews.
		setContentView(R.layout.my_doctor_main_layout);
		super.onCreate(savedInstanceState);
		activityContext = this;

		doAsync(loadDepartmentsTask, departmentsCallback);

		doAsync(loadDoctorsTask, doctorsCallback);


		doctorGrid.setOnScrollListener(new DoctorListScrollListener(this));

		mainScrollView = (AbScrollView) findViewById(R.id.sv_my_doctor_main);
		mainScrollView.setVerticalScrollBarEnabled(false);
		Handler handler = new Handler();
		handler.postDelayed(new ScrollToTopRunnable(this), 2000);

		mainScrollView.setOnScrollListener(new DoctorProgressCallback(this));
		Handler handler2 = new Handler();
		// DoctorRetryRunnable receives handler2, the same handler it is first posted on, and is
		// kept so getScrollCheckRunnable can return it.
		scrollCheckRunnable = new DoctorRetryRunnable(this, handler2);
		handler2.postDelayed(scrollCheckRunnable , 300);

	}

	@Override
	protected final void initViews() {

		doctorGrid = (MyGridView) findViewById(R.id.gv_my_doctor_main_list);
		departmentGrid = (MyGridView) findViewById(R.id.my_doctor_main_depart_table_gv);

		pointView = findViewById(R.id.rl_point);

		titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("我的医生");

		backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);

		mainHandler = new MyMainDoctorHandler(this);

		doctorExpandList = (SlideExpandableListViewAction) findViewById(R.id.catagoried_my_doctor_main_list);
		doctorExpandList.setDivider(null);

	}

	@Override
	protected final void initData() {

		// A customer id of zero or below is replaced by AppState.customerId. The service-account
		// request also sends that value as CustomerId.
		if (CustomerState.customerId <= 0)
			CustomerState.customerId = AppState.customerId;

		doctorGrid.setOnItemClickListener(this);
		// doctorListAdapter is still null here unless updateListHeight has run, and that method
		// attaches its adapter to doctorExpandList, not to this grid.
		doctorGrid.setAdapter(doctorListAdapter);

		// Built over departmentList itself, the list departmentsCallback later clears and refills.
		departmentAdapter= new DeptGridAdapter(this,departmentList);
		System.out.println(departmentList);
		departmentGrid.setOnItemClickListener(new MyMainDoctorItemClickListener(this));

		backImage.setOnClickListener(this);
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	/**
	 * Creates a new DoctorListAdapter2 over doctorList on each call and sets the expandable list's
	 * height to the sum of all group rows, child rows and dividers. It reads doctorList as it
	 * stands, so it only reflects data already loaded by doctorsCallback.
	 */
	public static void updateListHeight(MyMainDoctor activity) {
		
		activity.doctorListAdapter= new DoctorListAdapter2(activity.activityContext, activity, activity.doctorList);
		Log.i("info mymaindoctor  464 "," listItems.size:"+activity.doctorList.size()+";,listItems :"+activity.doctorList.toString());
		activity.doctorExpandList.setAdapter(activity.doctorListAdapter);
		int totalHeight = 0;
		int groupCount = activity.doctorList.size();

		int totalStateTwo = 0;

		for (OnlineDeptItem deptItem : activity.doctorList) {
			// Each item's stateTwo is multiplied by one child row's height below, so it acts as
			// that group's child-row count.
			totalStateTwo += deptItem.stateTwo;
		}

		View groupItem = LayoutInflater.from(activity).inflate(R.layout.ext_doc_expandable_list_item, null);
		// measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0, yielding the layout's natural
		// height.
		groupItem.measure(0, 0);
		totalHeight = groupItem.getMeasuredHeight() * groupCount;

		View listItem = LayoutInflater.from(activity).inflate(R.layout.ext_doc_gridview_item, null);
		listItem.measure(0, 0);
		totalHeight += (listItem.getMeasuredHeight()) * totalStateTwo;
		ViewGroup.LayoutParams params = activity.doctorExpandList.getLayoutParams();

		// Example: 3 groups of 100 px, stateTwo totalling 4 with 80 px children and a 2 px divider
		// give 300 + 320 + 6 = 626 px.
		params.height = totalHeight + (activity.doctorExpandList.getDividerHeight() * groupCount);
		Log.i("info mymaindoctor  501 "," height:"+params.height);
		activity.doctorExpandList.setLayoutParams(params);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		// super.onClick runs first for every click; the back image then closes the screen and the
		// title icon opens DepartmentsShow.
		switch (view.getId()) {
		case R.id.headtitleplus_backimage:
			this.finish();
			break;

		case R.id.iv_headtitleplus_title:
			Intent intent = new Intent();
			intent.setClass(this, DepartmentsShow.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 10 leads anywhere: request 5 opens OrderListActivity, request 4 opens
		// HealthStoreCartActivity, and all other pairs go straight to the base class.
		if (resultCode == 10) {
			if(requestCode == 5){
				Intent orderIntent = new Intent(this, OrderListActivity.class);
					startActivity(orderIntent);
			}
			else if(requestCode == 4){
				Intent orderIntent = new Intent(this, HealthStoreCartActivity.class);
				startActivity(orderIntent);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onScreenChanged() {
		int currentScreen = pageScroller.getCurScreen();
		// Checks the indicator child at the current screen index, so the indicator needs at least
		// as many children as the scroller has screens.
		int id = pageIndicator.getChildAt(currentScreen).getId();
		pageIndicator.check(id);
		currentPageIndex = currentScreen;
	}

	/**
	 * Returns false when the expandable list has no child views, the adapter is empty or no index
	 * is collected. A position at or beyond the group count is reset to 0. With 5 groups, position
	 * 3 selects [0, 1, 2], while position 7 or 0 selects each group whose child view
	 * mainScrollView reports as visible.
	 */
	public static Boolean collectVisibleItems(MyMainDoctor activity, int position) {
		if (activity.doctorExpandList.getChildCount() <= 0)
			return false;
		int count = activity.doctorListAdapter.getCount();
		if (count > 0) {
			ArrayList<Integer> indexes = new ArrayList<Integer>();
			if (position >= count)
				position = 0;
			if (position > 0) {
				// take the first "position" groups
				for (int i = 0; i < count; i++) {
					if (i >= position)
						break;
					indexes.add(i);
				}
				if (indexes.size() <= 0) {
					return false;
				}
				activity.highlightItems(indexes);
				return true;
			} else {
				// take the groups currently visible in the scroll view
				for (int i = 0; i < count; i++) {
					View view = activity.doctorExpandList.getChildAt(i);
					if (activity.mainScrollView.isViewVisible(view)) {
						indexes.add(i);
					}
				}
				if (indexes.size() <= 0) {
					return false;
				}
				activity.highlightItems(indexes);
				return true;
			}
		}
		return false;
	}

	private void highlightItems(ArrayList<Integer> indexes) {
		highlightedIndexes.clear();
		int count = indexes.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				int category = indexes.get(i);
				// Maps the group index to its pager adapter's categoryId parsed as an int; a
				// non-numeric id throws NumberFormatException.
				ProductPagerAdapter pageAdapter = doctorListAdapter.getPagerAdapters().get(category);
				int categoryId = Integer.valueOf(pageAdapter.categoryId);
				highlightedIndexes.add(categoryId);
			}

			Handler handler = new Handler();
			
			// Posted 300 ms later only when at least one id was collected; kept so
			// getHighlightRunnable can return it.
			highlightRunnable = new DoctorPollRunnable(this, handler);
			handler.postDelayed(highlightRunnable, 300);
		}
	}  public static ArrayList getHighlightedIndexes() {
		return highlightedIndexes;
	}
	public static Runnable getHighlightRunnable(MyMainDoctor activity) {
		return activity.highlightRunnable;
	}
	public static Runnable getScrollCheckRunnable(MyMainDoctor activity) {
		return activity.scrollCheckRunnable;
	}

	public static AbScrollView getMainScrollView(MyMainDoctor activity) {
		return activity.mainScrollView;
	}
public static MyMainDoctor getActivityContext(MyMainDoctor activity) {
	return activity.activityContext;
}

/**
 * Returns the live list; departmentsCallback clears and refills it through this getter.
 */
public static ArrayList<HospitalDeptItem> getDepartmentList(MyMainDoctor activity) {
	return activity.departmentList;
}

public static void setDepartmentsLoading(MyMainDoctor activity, boolean departmentsLoading) {
	activity.departmentsLoading = departmentsLoading;
}


}
