/*
 * Lists the signed-in customer's exam orders, fetched with status 5 and stage 5, lets the user
 * tick rows and pay for them, and reacts when a booking flow returns. onCreate binds the views,
 * then loadExamOrders sends a "GetExamOrders" request through TaskRunner. The reply arrives in
 * taskSuccessful_newport, which parses rows into the static orderList shared with
 * CheckupListAdapter and switches between the list and the empty-state layout. The pay button
 * copies the checked order ids into BeginPayRequest's static list before payment starts. The
 * instance, two views, the list and the adapter are static, so they reflect the most recently
 * created screen.
 */
package com.bradador.ksjk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.adapter.CheckupListAdapter;
import com.bradador.ksjk.geomap.GeocoderActivity;
import com.bradador.ksjk.ui.base.BaseActivity2;
import com.bradador.ksjk.utils.GetServerTask.GetServerTaskHandler;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;
import com.bradador.ksjk.utils.NewPortGetPara;
import com.bradador.ksjk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.BeginPayRequest;
import unnamed.BookingMessageHandler3;
import unnamed.CheckupItem;
import unnamed.FinishBookingListLoader;
import unnamed.FinishBookingPayHandler;
import unnamed.TaskRunner;

/**
 * Implements the response interface itself, so onCreate stores this as newPortHandler and server
 * replies come back to taskSuccessful_newport on this object.
 */
public class MyFinishBookingListActivity extends BaseActivity2 implements View.OnClickListener,IGetNewPortParaHandler{
	
	 /*
     * UI
     * */
	public static MyFinishBookingListActivity instance = null;
	
	/*
	 * param Values
	 */
	private Intent activityIntent = null;

	/*
	 * param Views
	 * */
	private static RelativeLayout noBookingLayout;

	private CheckBox selectAllBox;

	private static ListView listView;

	private RelativeLayout payLayout;

	private View payButton;

	private TextView totalFeeView;
	
    public StringUtils stringUtils = new StringUtils();
    /**
     * The same list object is handed to the adapter, so later loads refill it in place with clear
     * and addAll rather than replacing it.
     */
    private static ArrayList<HashMap<String, Object>> orderList = new ArrayList<HashMap<String, Object>>();
    /*** 状态 */
    private int status = 5;
    /**
     * Together with status, sent as a filter in every GetExamOrders request; onCreate sets both to
     * 5 again before the first load.
     */
    private int statusStage = 5;
    private Context context;
    private IGetNewPortParaHandler newPortHandler;
	public static CheckupListAdapter checkupAdapter;
	private ArrayList<String> addressList;
    /**
     * Given to the adapter so row actions can post messages back to this activity.
     */
    private Handler uiHandler = new BookingMessageHandler3(this);
    static GetServerTaskHandler serverTaskHandler = new FinishBookingListLoader();
  
    /**
     * Passed to BeginPayRequest.beginPay as the callback for the payment flow.
     */
    Handler callbackHandler = new FinishBookingPayHandler(this);
    
	
	/**
	 * These static accessors take an activity instance and read or set its private fields from
	 * code outside this class.
	 */
	public static Intent getActivityIntent(
			MyFinishBookingListActivity myFinishBookingListActivity) {
		return myFinishBookingListActivity.activityIntent;
	}

	public static void setActivityIntent(
			MyFinishBookingListActivity myFinishBookingListActivity,
			Intent intent) {
		myFinishBookingListActivity.activityIntent = intent;
	}

	
	public static ListView getListView() {
		return listView;
	}

	public static TextView getTotalFeeView(
			MyFinishBookingListActivity myFinishBookingListActivity) {
		return myFinishBookingListActivity.totalFeeView;
	}

	
	public static RelativeLayout getPayLayout(
			MyFinishBookingListActivity myFinishBookingListActivity) {
		
		return myFinishBookingListActivity.payLayout;
	}

	public static RelativeLayout getNoBookingLayout() {
		return noBookingLayout;
	}

	
	public static CheckBox getSelectAllBox(
			MyFinishBookingListActivity myFinishBookingListActivity) {
		return myFinishBookingListActivity.selectAllBox;
	}

	
	public static ArrayList getOrderList() {
		return orderList;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myinbooking_list);
		super.onCreate(savedInstanceState);
		// Set on every creation, so openGeocoderActivity and other screens reach the newest
		// instance.
		instance = this;
		newPortHandler = this;
		context = this;
		initViews();
		// Must run after initViews, because it uses payLayout, noBookingLayout and payButton,
		// which are null until they are bound. Both layouts start hidden until data arrives.
		initData();
		status = 5;
		statusStage = 5;
		// The request is asynchronous. The list stays empty until taskSuccessful_newport fills it.
		try {
			loadExamOrders();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	protected final void initData() {
		addressList = new ArrayList<String>();
		payLayout.setVisibility(View.GONE);
		noBookingLayout.setVisibility(View.GONE);
		
		payButton.setOnClickListener(this);
	}

	@Override
	protected final void initViews() {
		payButton = findViewById(R.id.btn_exam_userpay);
		totalFeeView = (TextView) findViewById(R.id.tv_total_fee);
		payLayout = (RelativeLayout) findViewById(R.id.layout_booklist_pay);
		noBookingLayout = (RelativeLayout) findViewById(R.id.no_myinbooking_rl);
		listView = (ListView) findViewById(R.id.checkuping_listview);
		selectAllBox = (CheckBox) findViewById(R.id.checkup_select_all);
		// The adapter is built on the static orderList, which is still empty or holds rows from an
		// earlier instance at this point.
		checkupAdapter=new CheckupListAdapter(MyFinishBookingListActivity.this, orderList,uiHandler);
		 Log.i("info","MyInBookingListActivity  430"+checkupAdapter.toString());
		listView.setAdapter(checkupAdapter);
		// Only unchecking is handled: it clears every row's check and hides the pay bar. Checking
		// the box does nothing here.
		selectAllBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!getSelectAllBox(MyFinishBookingListActivity.this).isChecked()) {
					getCheckupAdapter().setAllChecked(false);
					getCheckupAdapter().notifyDataSetChanged();
					getPayLayout(MyFinishBookingListActivity.this).setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_exam_userpay:
			// Cleared first because the list is static, so ids from an earlier payment would
			// otherwise be paid again.
			BeginPayRequest.examOrderIds.clear();
			
			// Collects orderId from each checked item in adapter order. For example, three items
			// with only the second checked send one id.
			ArrayList<CheckupItem> bookedItems = checkupAdapter.getCheckItems();
			int size = bookedItems.size();
			for(int i = 0; i < size; i++){
				CheckupItem item = bookedItems.get(i);
				if(item.checked){
					BeginPayRequest.examOrderIds.add(item.orderId);
				}
			}
			BeginPayRequest.beginPay(this, callbackHandler);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request codes 1 and 2 with RESULT_OK are handled. Code 1 shows the message about
		// paying for a relative's booking and code 2 the one for the user's own booking.
		if ((requestCode == 1 || requestCode == 2)
				&& resultCode == Activity.RESULT_OK) {
			String content = "";
			if (requestCode == 1) {
				content = "预约成功付款，并处于待安排状态，我们将尽快为您的亲友安排体检，您可以在预约列表中查看相关预约信息。";
			} else {
				content = "您的预约成功，并处于待安排状态，我们将尽快为您安排体检，您可以在预约列表中查看相关预约信息。";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("预约成功");
			builder.setMessage(content);
			builder.setNegativeButton("返回",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Closing the dialog finishes this screen and the open booking
							// screens, and asks the in-booking list to refresh.
							dialog.cancel();
							MyFinishBookingListActivity.this.finish();
							if(GoBookingbyPersonActivity.instance != null){
								GoBookingbyPersonActivity.instance.finish();
							}
							if(PersonalInfoActivity.instance != null){
								PersonalInfoActivity.instance.finish();
							}
							if(MyInBookingListActivity.instance != null){
								MyInBookingListActivity.instance.refreshList();
							}
						}
					});
			builder.create().show();
			try {
				// Reloads while the dialog is still showing. The new rows arrive later through the
				// callback.
				loadExamOrders();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			checkupAdapter.notifyDataSetChanged();
		}
	}

	private void loadExamOrders() throws InterruptedException, ExecutionException {
		/* 请求数据 */
		NewPortGetPara LoadCountriesGetPara = new NewPortGetPara(context);
		// Request code that selects the server operation. The body below carries its parameters.
		LoadCountriesGetPara.setRequestCode("GetExamOrders");
		JSONObject tempJson = new JSONObject();
		try {
	
        tempJson.put("userId", AppState.customerId);
        tempJson.put("status", status);
        tempJson.put("statusStage", statusStage);
        // Asks only for the first page, index 0, with 10 rows; nothing here requests later pages.
        tempJson.put("pageIndex", 0);
        tempJson.put("pageSize", 10);
        // If a put throws, this line is skipped and the request still runs without the JSON
        // parameters.
        LoadCountriesGetPara.setJsonPara(tempJson.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		TaskRunner runner = new TaskRunner();
		// Runs the callable in the background and delivers the result to newPortHandler, which is
		// this activity.
		runner.runWithHandler(context,
				LoadCountriesGetPara.GetNewPortParaCallable,
				LoadCountriesGetPara.GetNewPortParaCallback,
				newPortHandler);

	}
	/**
     * 获取数列
     */
	
    public static CheckupListAdapter getCheckupAdapter(){
    	return checkupAdapter;
    }
    public static void openGeocoderActivity(MyFinishBookingListActivity myInBookingListActivity, HashMap map) {
    	
    	Log.i("info  myinbooking 165 :"," examAddr :");
    	// Joins id, name, address and coordinate with commas. For example, center 7 named A at
    	// address B gives "7,A,B," followed by the coordinate text.
    	String examAddr = map.get("exam_center_id")+",";
    	examAddr = examAddr+map.get("exam_center_name")+",";
    	examAddr = examAddr +map.get("exam_center_addr")+","+map.get("coordinateGD");
		// addressList is cleared first, so the map receives only this center.
		myInBookingListActivity.addressList.clear();
		myInBookingListActivity.addressList.add(examAddr);
		// The intent is built with the static instance as its context but started from the
		// activity that was passed in.
		Intent intent = new Intent(instance, GeocoderActivity.class);

		Bundle bd = new Bundle();
		// index 1 and the single-entry list are the extras the map screen receives.
		bd.putInt("index", 1);
		bd.putStringArrayList("hslist", myInBookingListActivity.addressList);
		intent.putExtras(bd);
		myInBookingListActivity.startActivity(intent);
	}
	
	@Override
	public void taskSuccessful_newport(JSONObject jsonObj) {
		try {
			
		
		// A false success flag or a nonzero errorCode leaves the list and layouts unchanged.
		if (Boolean.valueOf(jsonObj.getBoolean("success"))) {
			if (jsonObj.getInt("errorCode") != 0)
				return;
			else
			{
				
				// The rows are parsed into a new list first. If a field is missing, the exception
				// is caught below and orderList keeps the rows the adapter shows.
				ArrayList<HashMap<String, Object>> parsed = new ArrayList<HashMap<String, Object>>();
				HashMap<String,Object> map;
				int status_id;

				JSONObject dtObject = jsonObj.getJSONObject("data");
				JSONArray orderArray = dtObject.getJSONArray("order");
				// "from" and "to" are not read below, but if either is missing getJSONArray throws
				// and the whole update is abandoned.
				JSONArray fromArray = dtObject.getJSONArray("from");
				JSONArray toArray = dtObject.getJSONArray("to");
				int size = orderArray.length();
				JSONObject tempobj ;
				for (int i = 0; i < size; i++) 
				{
				    tempobj = orderArray.getJSONObject(i);
					status_id = tempobj.getInt("status_id");
				
					// Rows with status_id 1 are dropped. For example, rows with status ids 1, 3
					// and 1 yield one entry.
					if (status_id != 1) {
						map = new HashMap<String, Object>();

						map.put("order_id", tempobj.getInt("id"));
						map.put("customer_id",
								tempobj.getInt("customer_id"));
						map.put("exam_center_id",
								tempobj.getInt("exam_center_id"));
						map.put("city_id", tempobj.getInt("city_id"));
						map.put("city_name",
								tempobj.getString("city_name"));
						map.put("exam_set_id",
								tempobj.getInt("exam_set_id"));
						map.put("exam_set_name",
								tempobj.getString("exam_set_name"));
						map.put("customer_name",
								tempobj.getString("customer_name"));
						map.put("exam_center_name",tempobj.getString("exam_center_name"));
						map.put("exam_center_addr",
								tempobj.getString("exam_center_addr"));
						map.put("coordinateGD",
								tempobj.getString("coordinateGD"));
						map.put("pay_mode_name",
								tempobj.getString("pay_mode_name"));
						map.put("pay_mode_id",
								tempobj.getInt("pay_mode_id"));

						map.put("pay_mode_name",
								tempobj.getString("pay_mode_name"));
						map.put("date", tempobj.getString("date"));
						map.put("status_id",
								tempobj.getInt("status_id"));
						map.put("price", tempobj.getDouble("price"));
						map.put("leftTime",
								tempobj.getString("leftTime"));
						map.put("leftMinutes",
								tempobj.getString("leftMinutes"));
						map.put("extraSetIds",
								tempobj.getString("extraSetIds"));
						map.put("extraSetNames",
								tempobj.getString("extraSetNames"));
						map.put("changflg",
								tempobj.getInt("changflg"));
						map.put("payamount",
								tempobj.getDouble("payamount"));
						map.put("cancelable",
								tempobj.getInt("cancelable"));
						parsed.add(map);
					}
				}
				// Reached only after every row parsed, so a bad row never leaves a half-filled
				// list.
				orderList.clear();
				orderList.addAll(parsed);
				// An empty result shows the no-booking layout and hides the list.
				if(orderList != null && orderList.size() > 0){
					noBookingLayout.setVisibility(View.GONE);
					getListView().setVisibility(View.VISIBLE);
				}else{
					noBookingLayout.setVisibility(View.VISIBLE);
					getListView().setVisibility(View.GONE);
				}
				checkupAdapter.updateData(orderList);
				// Reattaches the adapter after updateData so the ListView rebuilds from the new
				// rows.
				listView.setAdapter(checkupAdapter);

			}
		} 
		}catch(Exception e)
		{
			// Any parse or view error is only logged, and the screen keeps its previous state.
			e.printStackTrace();
		}
	}

	/**
	 * A failed request changes nothing, so the list and layouts keep whatever they last showed; on
	 * first load both stay hidden.
	 */
	@Override
	public void taskFailed_newport() {
		
	}

}
