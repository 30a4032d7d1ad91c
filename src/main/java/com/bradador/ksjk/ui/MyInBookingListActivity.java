/*
 * Shows the signed-in customer's exam orders as a checkable list and starts payment for the
 * checked ones. onCreate binds the views into fields, several of them static, and calls
 * loadExamOrders. That sends a "GetExamOrders" request through TaskRunner, and orderCallback
 * parses the reply, drops status-1 orders, refills the shared orderList and hands it to the
 * adapter. Adapter events come back through InBookingMessageHandler, and updateTotalFee shows the
 * pay bar while the checked total is positive. The pay button copies checked order ids into
 * BeginPayRequest.examOrderIds before calling beginPay. taskSuccessful_newport repeats the same
 * parsing for the IGetNewPortParaHandler path.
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
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;
import com.bradador.ksjk.utils.NewPortGetPara;
import com.bradador.ksjk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.BeginPayRequest;
import unnamed.CheckupItem;
import unnamed.InBookingMessageHandler;
import unnamed.InBookingPayHandler;
import unnamed.TaskRunner;

public class MyInBookingListActivity extends Activity implements View.OnClickListener,
IGetNewPortParaHandler{
	/**
	 * Set in onCreate to the most recently created screen; other screens' dialogs and
	 * openExamCenterMap reach this screen through it.
	 */
	public static MyInBookingListActivity instance = null;

	/**
	 * Static, so updateTotalFee and getCheckupAdapter can use it without an instance; each
	 * onCreate replaces it.
	 */
	static CheckupListAdapter checkupAdapter;
	static ListView listView;
	static RelativeLayout emptyView;
	
	RelativeLayout payLayout;
	CheckBox selectAllCheckBox;
	
	/**
	 * The adapter is built on this same list object, so the callbacks clear and refill it in place
	 * instead of assigning a new list.
	 */
	static ArrayList<HashMap<String, Object>> orderList = new ArrayList<HashMap<String, Object>>();
	private TextView totalFeeText;
	private View payButton;
	private Context context;
	private IGetNewPortParaHandler portParaHandler;
	/**
	 * Reused by each openExamCenterMap call, which clears it so the map gets one entry.
	 */
	private ArrayList<String> selectedExamCenters;
	
	/**
	 * Reached only through the static setter and getter below, which take the screen explicitly.
	 */
	private Intent pendingIntent = null;
	
		
	public static void setPendingIntent(MyInBookingListActivity activity, Intent intent){
		activity.pendingIntent = intent;
		return ;
	}
	
	public static Intent getPendingIntent(MyInBookingListActivity activity){
		return activity.pendingIntent;
	}
	
	/**
	 * Sent as "status" and "statusStage" in every GetExamOrders request; onCreate resets both to
	 * these values before the first load.
	 */
	private int statusFilter = 2;
	private int statusStage = 3;
	
	public StringUtils stringUtils = new StringUtils();
	
	/**
	 * Field initializers run before onCreate, so this handler exists when the adapter is built
	 * with it.
	 */
	private Handler adapterHandler = new InBookingMessageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		
		setContentView(R.layout.activity_myinbooking_list);
		super.onCreate(savedInstanceState);

		instance = this;
		context = this;
		portParaHandler = this;
		
		payButton = findViewById(R.id.btn_exam_userpay);
		totalFeeText = (TextView)findViewById(R.id.tv_total_fee);
		payLayout = (RelativeLayout)findViewById(R.id.layout_booklist_pay);
		emptyView = (RelativeLayout)findViewById(R.id.no_myinbooking_rl);
		listView = (ListView) findViewById(R.id.checkuping_listview);
		selectAllCheckBox = (CheckBox)findViewById(R.id.checkup_select_all);
		// The adapter starts on whatever orderList holds; fresh rows arrive only when the
		// request's reply is handled.
		checkupAdapter = new CheckupListAdapter(this, orderList ,adapterHandler);		
		listView.setAdapter(checkupAdapter);
		selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only unchecking acts: it clears every row's check and hides the pay bar.
				// Checking the box does nothing here; updateTotalFee checks it whenever the total
				// is positive.
				if(!selectAllCheckBox.isChecked()){
					getCheckupAdapter().setAllChecked(false);
					getCheckupAdapter().notifyDataSetChanged();
					payLayout.setVisibility(View.GONE);
				}
				
			}
		});
		
		selectedExamCenters = new ArrayList<String>();
		// The pay bar and empty view stay hidden until a reply or a row check decides which to
		// show.
		payLayout.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		payButton.setOnClickListener(this);
		
		statusFilter = 2;
		statusStage = 3;
		loadExamOrders();		
	}
	
	/**
	 * Reads the static adapter, so the total comes from the adapter built by the latest onCreate.
	 * For example f = 200.0 shows "200.0元", reveals the pay bar and checks select-all; f = 0 hides
	 * the bar and unchecks the box.
	 */
	public static void updateTotalFee(MyInBookingListActivity activity){
		//计算总价
		Float f = checkupAdapter.getCheckedTotal();
		if (f > 0) {
			activity.payLayout.setVisibility(View.VISIBLE);
			activity.totalFeeText.setText(f.toString() + "元");
			activity.selectAllCheckBox.setChecked(true);
		} else {
			activity.payLayout.setVisibility(View.GONE);
			activity.selectAllCheckBox.setChecked(false);
		}				
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_exam_userpay:
			//待支付订单的ID
			BeginPayRequest.examOrderIds.clear();
			ArrayList<CheckupItem> checkItems = checkupAdapter.getCheckItems();
			int idsLen = checkItems.size();
			// Ids are added in adapter row order, and only for rows whose checked flag is set.
			for (int j = 0; j < idsLen; j++) {
				CheckupItem cki = checkItems.get(j);
				if(cki.checked){
					BeginPayRequest.examOrderIds.add(cki.orderId);
				}
			}
			
			// The payment outcome comes back through resultHandler, an InBookingPayHandler bound
			// to this screen.
			BeginPayRequest.beginPay(this, resultHandler);			
			break;
		default:
			break;
		}		
	}
	
	
	// 支付结果的消息处理函数
	Handler resultHandler = new InBookingPayHandler(this);
	
	/*
	 * 请求码为1或2且结果码为1时提示预约成功
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code returns without showing anything.
		if (!((requestCode == 1 || requestCode == 2) && resultCode == 1))
			return;
		String msg;
		// Request code 1 selects the text about arranging the exam for the user's relatives; code
		// 2 selects the text for the user's own booking.
		if (requestCode == 1) {
			msg = "预约成功付款，并处于待安排状态，我们将尽快为您的亲友安排体检，您可以在预约列表中查看相关预约信息。";
		} else {
			msg = "您的预约成功，并处于待安排状态，我们将尽快为您安排体检，您可以在预约列表中查看相关预约信息。";
		}
		
		// 提示预约成功
		AlertDialog.Builder dialog3 = new AlertDialog.Builder(this);
		dialog3.setTitle("预约成功");
		dialog3.setMessage(msg);
		// Pressing the button closes this screen and, when present, the booking and personal-info
		// screens. It refreshes the list through instance and then opens SlideMainActivity with
		// checkAction 2.
		dialog3.setNegativeButton("返回", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();		
						finish();
						if (GoBookingbyPersonActivity.instance != null)
							GoBookingbyPersonActivity.instance.finish();
						if (PersonalInfoActivity.instance!= null)
							PersonalInfoActivity.instance.finish();
						if (MyInBookingListActivity.instance!= null)
							MyInBookingListActivity.instance.refreshList();
						
						//返回预约列表
					
						Bundle bundle = new Bundle();
						Intent checkupIntent = new Intent(MyInBookingListActivity.this, SlideMainActivity.class);
						bundle.putInt("checkAction", 2);
						checkupIntent.putExtras(bundle);
						startActivity(checkupIntent);			

						finish();
					}	
					}
				);
		dialog3.create().show();
		// This refresh runs as soon as the dialog is shown, whether or not the button is pressed.
		refreshList();		
	}
	
	/**
	 * loadExamOrders is asynchronous, so the notify redraws the current rows; new rows appear
	 * later when orderCallback handles the reply.
	 */
	public final void refreshList() {
		loadExamOrders();
		checkupAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The map data comes from one order row built by the reply parsing, using its exam_center_id,
	 * exam_center_name, exam_center_addr and coordinateGD keys.
	 */
	public static void openExamCenterMap(MyInBookingListActivity activity, HashMap item)  {
        Log.i("info  myinbooking 165 :", " examAddr :");
              
        // The fields are joined with commas, and a missing field becomes the text "null". The list
        // is cleared first, so the map receives only this center.
        String hsitem = item.get("exam_center_id") + "," + item.get("exam_center_name")+ "," +  item.get("exam_center_addr")+ "," +  item.get("coordinateGD");
        activity.selectedExamCenters.clear();
        activity.selectedExamCenters.add(hsitem);
        
        // The intent's context is the static instance, while the start call uses the activity
        // passed in.
        Intent intent2Geocoder = new Intent(MyInBookingListActivity.instance, GeocoderActivity.class);
		Bundle bundle = new Bundle();	
		bundle.putInt("index", 1);
		bundle.putStringArrayList("hslist", activity.selectedExamCenters);			
		intent2Geocoder.putExtras(bundle);			
		activity.startActivity(intent2Geocoder);
		        
	}
	
	//加载我的体检项目
	private void loadExamOrders()	{
		// The request asks for page 0 with a page size of 10, filtered by statusFilter and
		// statusStage for AppState.customerId.
		NewPortGetPara taskPara = new NewPortGetPara(context);
		taskPara.setRequestCode("GetExamOrders"); 
		JSONObject jo = new JSONObject();
		try {
			jo.put("userId", AppState.customerId);
			jo.put("status", statusFilter);
			jo.put("statusStage", statusStage);
			jo.put("pageIndex", 0);
			jo.put("pageSize", 10);
			taskPara.setJsonPara(jo.toString());
		} catch (JSONException e1) 
		{
			e1.printStackTrace();
		}			
		// The reply object is delivered to orderCallback, which casts it to JSONObject.
		TaskRunner.runSilently(context, taskPara.GetNewPortParaCallable, orderCallback);
	}
	
	//加载过来的订单
	public Callback<Object> orderCallback = new Callback<Object>() {
		
		@Override
		public void onCallback(Object result) {
			// A missing key or a wrong type stops the update at that point. The rows are parsed
			// into a new list first, so orderList keeps the rows the adapter shows.
			JSONObject jr = (JSONObject)result;
			try 
			{			
				// Rows change only when "success" is true and "errorCode" is 0; otherwise the list
				// and both views are left as they were.
				if(Boolean.valueOf(jr.getBoolean("success")) == true)
				{					
					int errCode = jr.getInt("errorCode");
					if (errCode == 0)
					{
						ArrayList<HashMap<String, Object>> parsed = new ArrayList<HashMap<String, Object>>();
						//解析结果
						JSONObject jResult =jr.getJSONObject("data");
						JSONArray ordersData = jResult.getJSONArray("order");
						JSONArray fromData = jResult.getJSONArray("from");
						JSONArray toData = jResult.getJSONArray("to");
											
						int len = ordersData.length();
						for (int i = 0; i < len; i++) {
							JSONObject itemJr = ordersData.getJSONObject(i);
							
							int statusid = itemJr.getInt("status_id");

							// 跳过状态为1的订单
							if(statusid != 1) {
								// Numbers are stored boxed as Integer or Double, and strings as
								// read; the adapter and openExamCenterMap read rows by these keys.
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("order_id", itemJr.getInt("id"));
								map.put("customer_id", itemJr.getInt("customer_id"));	
								map.put("exam_center_id", itemJr.getInt("exam_center_id"));								
								map.put("city_id", itemJr.getInt("city_id"));
								map.put("city_name", itemJr.getString("city_name"));
								map.put("exam_set_id", itemJr.getInt("exam_set_id"));		
								map.put("exam_set_name", itemJr.getString("exam_set_name"));
								map.put("customer_name", itemJr.getString("customer_name"));
								map.put("exam_center_name", itemJr.getString("exam_center_name"));
								map.put("exam_center_addr", itemJr.getString("exam_center_addr"));
								map.put("coordinateGD", itemJr.getString("coordinateGD"));
								map.put("pay_mode_name", itemJr.getString("pay_mode_name"));
								map.put("pay_mode_id", itemJr.getInt("pay_mode_id"));
								map.put("pay_mode_name", itemJr.getString("pay_mode_name"));
								map.put("date", itemJr.getString("date"));								
								map.put("status_id", itemJr.getInt("status_id"));
								map.put("price", itemJr.getDouble("price"));	
								map.put("leftTime", itemJr.getString("leftTime"));
								map.put("leftMinutes", itemJr.getString("leftMinutes"));
								map.put("extraSetIds", itemJr.getString("extraSetIds"));
								map.put("extraSetNames", itemJr.getString("extraSetNames"));
								map.put("changflg", itemJr.getInt("changflg"));		
								map.put("payamount", itemJr.getDouble("payamount"));
								map.put("cancelable", itemJr.getInt("cancelable"));
								parsed.add(map);
							}
						}
						// The swap happens only after the whole array has parsed, so a failure
						// partway through leaves the old rows in place.
						orderList.clear();
						orderList.addAll(parsed);
						
						// An empty result shows the empty view and hides the list, so a reply with
						// only status-1 orders looks like no orders.
						if (orderList != null && orderList.size() > 0) {
							emptyView.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						} else {
							emptyView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
						
						// Setting the adapter again makes the ListView rebuild its rows from the
						// updated data.
						checkupAdapter.updateData(orderList);
						
						listView.setAdapter(checkupAdapter);
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}		
		}
	};
	
	/**
	 * Returns the static adapter, which is shared by every instance of this screen.
	 */
	public static CheckupListAdapter getCheckupAdapter() {
		return checkupAdapter;
	}

	@Override
	public void taskSuccessful_newport(JSONObject jr) {
		try {
			if(Boolean.valueOf(jr.getBoolean("success")) == true) {
				
				int errCode = jr.getInt("errorCode");
				if (errCode == 0) {
					ArrayList<HashMap<String, Object>> parsed = new ArrayList<HashMap<String, Object>>();
					//解析结果
					JSONObject jResult =jr.getJSONObject("data");
					JSONArray ordersData = jResult.getJSONArray("order");
					JSONArray fromData = jResult.getJSONArray("from");
					JSONArray toData = jResult.getJSONArray("to");
					
					int len = ordersData.length();
					for (int i = 0; i < len; i++) {
						JSONObject itemJr = ordersData.getJSONObject(i);
						int statusid = itemJr.getInt("status_id");
						
						if( statusid != 1) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("order_id", itemJr.getInt("id"));
							map.put("customer_id", itemJr.getInt("customer_id"));	
							map.put("exam_center_id", itemJr.getInt("exam_center_id"));								
							map.put("city_id", itemJr.getInt("city_id"));
							map.put("city_name", itemJr.getString("city_name"));
							map.put("exam_set_id", itemJr.getInt("exam_set_id"));		
							map.put("exam_set_name", itemJr.getString("exam_set_name"));
							map.put("customer_name", itemJr.getString("customer_name"));
							map.put("exam_center_name", itemJr.getString("exam_center_name"));
							map.put("exam_center_addr", itemJr.getString("exam_center_addr"));
							map.put("coordinateGD", itemJr.getString("coordinateGD"));
							map.put("pay_mode_name", itemJr.getString("pay_mode_name"));
							map.put("pay_mode_id", itemJr.getInt("pay_mode_id"));
							map.put("pay_mode_name", itemJr.getString("pay_mode_name"));
							map.put("date", itemJr.getString("date"));								
							map.put("status_id", itemJr.getInt("status_id"));
							map.put("price", itemJr.getDouble("price"));	
							map.put("leftTime", itemJr.getString("leftTime"));
							map.put("leftMinutes", itemJr.getString("leftMinutes"));
							map.put("extraSetIds", itemJr.getString("extraSetIds"));
							map.put("extraSetNames", itemJr.getString("extraSetNames"));
							map.put("changflg", itemJr.getInt("changflg"));		
							map.put("payamount", itemJr.getDouble("payamount"));
							map.put("cancelable", itemJr.getInt("cancelable"));
							parsed.add(map);
						}
					}
					orderList.clear();
					orderList.addAll(parsed);
					
					if (orderList != null && orderList.size() > 0) {
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					
					checkupAdapter.updateData(orderList);
					
					listView.setAdapter(checkupAdapter);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}			
	}

	@Override
	public void taskFailed_newport() {
		
	}
	
}
