/*
 * Shows one tab of a user's exam orders. onCreateView takes a status and statusStage pair from the
 * "fragmentType" argument (fragment1 uses 2/4, fragment2 uses 4/4, fragment3 uses 5/5), asks the
 * server for matching orders through loadOrders, and binds an adapter to that tab's static list.
 * The reply arrives in taskSuccessful_newport, which parses each order into a map, switches
 * between the list and the empty-state view, and refills the tab's list through tabOrders. The pay
 * button collects the checked order ids into BeginPayRequest.examOrderIds and starts payment. The
 * static getters let the separate listener and handler classes reach private views.
 */
package com.bradador.ksjk.slideview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.adapter.CheckupListAdapter;
import com.bradador.ksjk.geomap.GeocoderActivity;
import com.bradador.ksjk.ui.MyInBookingListActivity;
import com.bradador.ksjk.utils.GetServerTask;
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
import unnamed.CheckListHandler;
import unnamed.CheckListPendingCallback;
import unnamed.CheckupItem;
import unnamed.GetServerTaskHandlerImpl;
import unnamed.PayResultHandler;
import unnamed.TaskRunner;

/**
 * One of three order tabs, chosen by the "fragmentType" argument. Lists are static per tab; each
 * instance keeps its own views and adapter.
 */
public class CheckListFragment extends Fragment implements View.OnClickListener,IGetNewPortParaHandler {

	private View payView;
	private TextView totalFeeText;
	private RelativeLayout payLayout;
	private RelativeLayout noOrdersLayout;
	private CheckBox selectAllBox;

	public static MyInBookingListActivity activity = null;
	private Intent pendingIntent = null;
	/**
	 * Sent to the server as a filter, and also used by tabOrders to pick this instance's list, so
	 * the values must stay in step with the fragmentType branches.
	 */
	private int status = 2;
	private int statusStage = 4;
	public StringUtils stringUtils = new StringUtils();
	private CheckListPendingCallback pendingCallback = null;
	private Handler adapterHandler = new CheckListHandler(this);
	Handler resultHandler = new PayResultHandler(this);

	private ListView listView;

	/**
	 * A static scratch list shared by all instances. taskSuccessful_newport fills it and then
	 * copies it into the tab's own list.
	 */
	private static ArrayList<HashMap<String, Object>> orders = new ArrayList<HashMap<String, Object>>();

	private CheckupListAdapter adapter;


	private static ArrayList<HashMap<String, Object>> fragment1Orders = new ArrayList<HashMap<String, Object>>();
	private static ArrayList<HashMap<String, Object>> fragment2Orders= new ArrayList<HashMap<String, Object>>();
	private static ArrayList<HashMap<String, Object>> fragment3Orders= new ArrayList<HashMap<String, Object>>();
	private ArrayList<String> selectedExamAddrs;
	/**
	 * Always this fragment; loadOrders passes it to TaskRunner so that the server reply comes back
	 * to taskSuccessful_newport or taskFailed_newport.
	 */
	private IGetNewPortParaHandler callbackHandler;//具体业务对应的回掉方法
	private Context context;//当前对应的上下文常量
 

	static GetServerTask.GetServerTaskHandler serverHandler = new GetServerTaskHandlerImpl();
	
	public static Intent getPendingIntent(CheckListFragment fragment) {
		return fragment.pendingIntent;
	}

	public static void setPendingIntent(CheckListFragment fragment, Intent pendingIntent) {
		fragment.pendingIntent = pendingIntent;
	}

	public static TextView getTotalFeeText(CheckListFragment fragment) {
		return fragment.totalFeeText;
	}

	public static RelativeLayout getPayLayout(CheckListFragment fragment) {
		return fragment.payLayout;
	}

 
	public static CheckBox getSelectAllBox(CheckListFragment fragment) {
		return fragment.selectAllBox;
	}

	/**
	 * Sets no arguments. The caller must supply a Bundle with "fragmentType" before the view is
	 * created, because onCreateView reads it without a null check.
	 */
	public static CheckListFragment newInstance() {
		CheckListFragment fra = new CheckListFragment();
		return fra;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callbackHandler = this;
		// Captured once here. loadOrders depends on it, so it must not run before onCreate.
		context = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate( R.layout.activity_myinbooking_list,
				container, false);
		
		payView = view.findViewById(R.id.btn_exam_userpay);
		totalFeeText = (TextView) view.findViewById(R.id.tv_total_fee);
		payLayout = (RelativeLayout) view.findViewById(R.id.layout_booklist_pay);
		noOrdersLayout = (RelativeLayout) view.findViewById(R.id.no_myinbooking_rl);
		listView = (ListView) view.findViewById(R.id.checkuping_listview);
		selectAllBox = (CheckBox) view.findViewById(R.id.checkup_select_all);
		selectAllBox.setOnClickListener(new CheckListFragment$4(this));
		selectedExamAddrs = new ArrayList<String>();

		// Both the pay bar and the empty-state layout start hidden; only taskSuccessful_newport
		// shows the empty state, after a reply with no orders.
		CheckListFragment.this.getPayLayout(CheckListFragment.this).setVisibility(View.GONE);
		noOrdersLayout.setVisibility(View.GONE);
		payView.setOnClickListener(this);
		
		Bundle args = getArguments();
		String type = args.getString("fragmentType");
		// Any type other than the three handled leaves status at 2/4, sends no request and sets no
		// adapter.
		if (type.equals("fragment1")) {
			status = 2;
			statusStage = 4;
			try {
				loadOrders(status, statusStage);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			// This tab keeps its own list, which taskSuccessful_newport refills for this tab only.
			fragment1Orders.clear();
			adapter = new CheckupListAdapter(getActivity(), CheckListFragment.fragment1Orders, adapterHandler);
			adapter = new CheckupListAdapter(getActivity(), CheckListFragment.fragment1Orders, adapterHandler);
			listView.setAdapter(adapter);
			adapter.updateData(CheckListFragment.fragment1Orders);
			
		}else if (type.equals("fragment2")) {
			status = 4;
			statusStage = 4;
			try {
				loadOrders(status, statusStage);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			fragment2Orders.clear();
			adapter = new CheckupListAdapter(getActivity(), CheckListFragment.fragment2Orders, adapterHandler);
			adapter = new CheckupListAdapter(getActivity(), CheckListFragment.fragment2Orders, adapterHandler);
			listView.setAdapter(adapter);
			adapter.updateData(CheckListFragment.fragment2Orders);
			
		}else if (type.equals("fragment3")) {
			status = 5;
			statusStage = 5;
			try {
				loadOrders(status, statusStage);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			fragment3Orders.clear();
			adapter = new CheckupListAdapter(getActivity(), CheckListFragment.fragment3Orders, adapterHandler);
			adapter = new CheckupListAdapter(getActivity(), CheckListFragment.fragment3Orders, adapterHandler);
			listView.setAdapter(adapter);
			adapter.updateData(CheckListFragment.fragment3Orders);
			
		}
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exam_userpay:

			// The id list is static and shared, so it is cleared first to drop any earlier
			// selection. With nothing checked, beginPay receives an empty list.
			BeginPayRequest.examOrderIds.clear();
			ArrayList<CheckupItem> checkedItems = adapter.getCheckItems();
			int size = checkedItems.size();
			for (int i = 0; i < size; i++) {
				CheckupItem item = checkedItems.get(i);
				if (item.checked){
					BeginPayRequest.examOrderIds.add(item.orderId);
				}
			}
			BeginPayRequest.beginPay(getActivity(), resultHandler);

			break;
		
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on request code 1 or 2 together with result code 1. Code 1 selects the message
		// about arranging an exam for relatives, and code 2 the message about the user's own exam.
		if ((requestCode == 1 || requestCode == 2) && resultCode == 1){
			String msg = "";
			if (requestCode == 1){
				msg =  "预约成功付款，并处于待安排状态，我们将尽快为您的亲友安排体检，您可以在预约列表中查看相关预约信息。";
			}else{
				msg =  "您的预约成功，并处于待安排状态，我们将尽快为您安排体检，您可以在预约列表中查看相关预约信息。";
			}		
			
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("预约成功");
			builder.setMessage(msg);
			builder.setNegativeButton("返回", new CheckListFragment$5(this));
			final AlertDialog alertDialog = builder.create();
			alertDialog.show();
			try {
				// Reloads this tab's orders with its own status pair.
				loadOrders(status, statusStage);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			// Redraws with whatever the tab list holds right now; the reloaded orders are applied
			// when taskSuccessful_newport runs.
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Builds a "GetExamOrders" request for AppState.customerId and the given status pair, then
	 * hands it to TaskRunner with this fragment as the result handler. If building the JSON fails,
	 * setJsonPara is skipped and the request still runs without its parameters.
	 */
	private void loadOrders(int status, int statusStage) throws InterruptedException, ExecutionException {
		
		NewPortGetPara Nps = new NewPortGetPara(context);
	    Nps.setRequestCode("GetExamOrders");
		JSONObject para = new JSONObject();
		
		try {
		    para.put("userId", AppState.customerId);//这个参数从ＡｐｐＳｔａｔｅ取
	        para.put("status",status );
	        para.put("statusStage", statusStage );
	        // Asks only for the first page of 10 orders; nothing in this class requests later
	        // pages.
	        para.put("pageIndex", 0);
	        para.put("pageSize", 10);
		    
		    Nps.setJsonPara(para.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		TaskRunner taskRunner = new TaskRunner();
        taskRunner.runWithHandler(context, 
        Nps.GetNewPortParaCallable, 
		Nps.GetNewPortParaCallback, 
         callbackHandler);
	}
	
	 
	
	public static CheckupListAdapter getAdapter(CheckListFragment fragment){
		return fragment.adapter;
	}

	/**
	 * Maps status to a list. For example, 4 gives fragment2Orders and 5 gives fragment3Orders; 2
	 * or any other value gives fragment1Orders.
	 */
	private ArrayList<HashMap<String, Object>> tabOrders() {
		if (status == 4) return fragment2Orders;
		if (status == 5) return fragment3Orders;
		return fragment1Orders;
	}

	/**
	 * Each call appends "id,name,addr,coordinateGD" (for example, id 7 gives
	 * "7,<name>,<addr>,<coordinateGD>"). A missing key is written as "null". The list is cleared
	 * first, so it holds only this center, and index is always 1.
	 */
	public static void openGeocoderForExam(CheckListFragment checkListFragment, HashMap order){

		int pos = 1;
		String examAddr = order.get("exam_center_id") + ","
						+ order.get("exam_center_name") + ","
						+ order.get("exam_center_addr") + "," 
						+ order.get("coordinateGD")
						;
		Log.i("info  myinbooking 165 :", " examAddr :" );
		checkListFragment.selectedExamAddrs.clear();
		checkListFragment.selectedExamAddrs.add(examAddr);

  
		Intent intent = new Intent(checkListFragment.getActivity(), GeocoderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("index", pos);
		bundle.putStringArrayList("hslist", checkListFragment.selectedExamAddrs);
		intent.putExtras(bundle);
		checkListFragment.startActivity(intent);
	}
	
	@Override
	public void taskSuccessful_newport(JSONObject Result_JSON) {
	
		try {
			// A reply that is not successful, or that has a nonzero errorCode, leaves every list
			// and view unchanged. A missing "success" or "errorCode" key throws, and the catch at
			// the end drops the reply.
			if (Result_JSON.getBoolean("success") && Result_JSON.getInt("errorCode") == 0) {

				JSONObject jObj;
				HashMap<String, Object> osmap;

				orders.clear();

				JSONObject data = Result_JSON.getJSONObject("data");
				JSONArray orderArray = data.getJSONArray("order");
				// The "from" and "to" arrays are read only to check they exist. If either is
				// missing, an exception is thrown and the whole reply is dropped.
				data.getJSONArray("from");
				data.getJSONArray("to");

				// Each get call throws when its key is missing, which ends the loop. orders then
				// keeps the entries parsed so far, but the tab list is not touched, because the
				// copy happens after the loop.
				for (int i = 0; i < orderArray.length(); i++) {

					jObj = orderArray.getJSONObject(i);

					// orders still awaiting payment confirmation are skipped
					int status_id = jObj.getInt("status_id");
					if (status_id == 1){
						continue;
					}
					osmap = new HashMap<String, Object>();
					osmap.put("order_id", jObj.getInt("id"));
					osmap.put("customer_id", jObj.getInt("customer_id"));
					osmap.put("exam_center_id", jObj.getInt("exam_center_id"));
					osmap.put("city_id", jObj.getInt("city_id"));
					osmap.put("city_name", jObj.getString("city_name"));
					osmap.put("exam_set_id", jObj.getInt("exam_set_id"));
					osmap.put("exam_set_name", jObj.getString("exam_set_name"));
					osmap.put("customer_name", jObj.getString("customer_name"));
					osmap.put("exam_center_name", jObj.getString("exam_center_name"));
					osmap.put("exam_center_addr", jObj.getString("exam_center_addr"));
					osmap.put("coordinateGD", jObj.getString("coordinateGD"));
					osmap.put("pay_mode_name", jObj.getString("pay_mode_name"));
					osmap.put("pay_mode_id", jObj.getInt("pay_mode_id"));
					osmap.put("pay_mode_name", jObj.getString("pay_mode_name"));
					osmap.put("date", jObj.getString("date"));
					osmap.put("status_id", jObj.getInt("status_id"));
					osmap.put("price", jObj.getDouble("price"));
					osmap.put("leftTime", jObj.getString("leftTime"));
					osmap.put("leftMinutes", jObj.getString("leftMinutes"));
					osmap.put("extraSetIds", jObj.getString("extraSetIds"));
					osmap.put("extraSetNames", jObj.getString("extraSetNames"));
					osmap.put("changflg",jObj.getInt("changflg"));
					osmap.put("payamount", jObj.getDouble("payamount"));
					osmap.put("cancelable",jObj.getInt("cancelable"));
					orders.add(osmap);
				}					

				// The count is taken after the skipped orders are removed, so a reply that holds
				// only skipped orders shows the empty state.
				if(orders != null && orders.size() > 0){
					noOrdersLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				else{
					noOrdersLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				// Copies the parsed orders into this instance's own list and updates its own adapter.
				tabOrders().clear();
				tabOrders().addAll(orders);
				adapter.updateData(tabOrders());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public void taskFailed_newport() {
		
	}


	
}
