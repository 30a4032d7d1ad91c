/*
 * Shows the signed-in user's exam orders in a checkable list and starts payment for the checked
 * ones. onCreateView binds the views, partly into static fields, and may log in first. It then
 * requests the orders with this fragment as the result handler, so taskSuccessful_newport refills
 * the shared static orderList and hands it to the adapter. The pay button copies checked order ids
 * into BeginPayRequest.examOrderIds before calling beginPay. A result of 1 for request 1 or 2
 * shows a confirmation dialog and reloads the list.
 */
package com.bradador.ksjk.slideview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.bradador.ksjk.ui.GoBookingbyPersonActivity;
import com.bradador.ksjk.ui.MyInBookingListActivity;
import com.bradador.ksjk.ui.PersonalInfoActivity;
import com.bradador.ksjk.utils.GetServerTask;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;
import com.bradador.ksjk.utils.LoginTask;
import com.bradador.ksjk.utils.NewPortGetPara;
import com.bradador.ksjk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BeginPayRequest;
import unnamed.BookingListCallback;
import unnamed.BookingMessageHandler;
import unnamed.CheckupItem;
import unnamed.PayResultHandler2;
import unnamed.PendingTask;
import unnamed.TaskRunner;
import unnamed.AppState;
import unnamed.AppConfig;

public class MyInBookFragment extends Fragment implements View.OnClickListener, IGetNewPortParaHandler{
	private static ListView listView;
	private CheckBox selectAllBox;
	private View payButton;
	private TextView totalFeeText;
	private RelativeLayout payLayout;
	private static RelativeLayout noOrderLayout;
	/**
	 * Static, so every instance and the static getters share it; the adapter is built over it, and
	 * taskSuccessful_newport clears and refills it.
	 */
	private static ArrayList<HashMap<String,Object>> orderList = new ArrayList<HashMap<String,Object>>();
	/**
	 * Sent as "status" and "statusStage" in the order query; onCreateView resets them to 2 and 5
	 * before the first load, so the stage default of 4 is never sent by the shown code.
	 */
	private int orderStatus = 2;
	private int orderStatusStage = 4;
	/**
	 * Set in onCreateView, so it points to the most recently created view's fragment.
	 */
	public static MyInBookFragment instance = null;
	public StringUtils utils = new StringUtils();
	private PendingTask pendingTask = null;
	private Context context;
	private IGetNewPortParaHandler portParaHandler;

	private Intent intent = null;

	public static Intent getIntent(MyInBookFragment fragment) {
		return fragment.intent;
	}

	public static void setIntent(MyInBookFragment fragment, Intent intent) {
		fragment.intent = intent;
	}

	public static ListView getListView() {
		return listView;
	}

	public static TextView getTotalFeeText(MyInBookFragment fragment) {
		return fragment.totalFeeText;
	}

	public static RelativeLayout getPayLayout(MyInBookFragment fragment) {
		return fragment.payLayout;
	}

	public static RelativeLayout getNoOrderLayout(){return noOrderLayout;}

	public static CheckBox getSelectAllBox(MyInBookFragment fragment) {
		return fragment.selectAllBox;
	}

	public static ArrayList getOrderList(){return orderList;}

	public static CheckupListAdapter adapter;
	private ArrayList<String> selectedExamInfos;

	/**
	 * Passed to CheckupListAdapter in onCreateView.
	 */
	private Handler checkHandler = new BookingMessageHandler(MyInBookFragment.this); 

	static GetServerTask.GetServerTaskHandler serverTaskHandler = new BookingListCallback();
    
	Handler payHandler = new PayResultHandler2(MyInBookFragment.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		portParaHandler = MyInBookFragment.this;
		context =  getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_myinbooking_list, container, false);
		// Assigned before the static view fields, so code reaching the fragment through instance
		// finds views bound by this same inflate.
		instance = this;
		payButton = view.findViewById(R.id.btn_exam_userpay);
		totalFeeText = (TextView) view.findViewById(R.id.tv_total_fee);
		payLayout = (RelativeLayout) view.findViewById(R.id.layout_booklist_pay);
		noOrderLayout = (RelativeLayout) view.findViewById(R.id.no_myinbooking_rl);
		listView = (ListView)view.findViewById(R.id.checkuping_listview);
		selectAllBox = (CheckBox) view.findViewById(R.id.checkup_select_all);
		adapter = new CheckupListAdapter(getActivity(), orderList, checkHandler);
		listView.setAdapter(adapter);
		
		selectAllBox.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only unchecking acts here: it clears every row's check and hides the pay bar.
				// Checking the box does nothing in this listener.
				if (!getSelectAllBox(MyInBookFragment.this).isChecked()) {
					getAdapter().setAllChecked(false);
					getAdapter().notifyDataSetChanged();
					getPayLayout(MyInBookFragment.this).setVisibility(View.GONE);
				}
			}
		});
		
		selectedExamInfos = new ArrayList<String>();
		payLayout.setVisibility(View.GONE);
		noOrderLayout.setVisibility(View.GONE);
		payButton.setOnClickListener(this);
		
		orderStatus = 2;
		orderStatusStage = 5;
		
		// get() blocks until the login task ends, so the order query below is only sent after a
		// login attempt when the app is not active. The returned JSON is not read; a failure is
		// only printed.
		if (!AppState.isActive) {
			LoginTask loginTask = new LoginTask(getActivity());
			AsyncTask<String, Void, JSONObject> loginResult = loginTask.execute("", AppState.account, AppState.password, "android", AppConfig.appVersion);
			try {
				JSONObject loginResultJsonObject = loginResult.get();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			} catch (ExecutionException e1) {
				e1.printStackTrace();
			}
		}
		
		try {
			loadExamOrders();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exam_userpay:
			// Cleared first so ids from an earlier pay attempt are not paid again. With three rows
			// where the first and third are checked, the list ends with exactly those two order
			// ids.
			BeginPayRequest.examOrderIds.clear();
			ArrayList<CheckupItem> aItems = adapter.getCheckItems();
			int aNum = aItems.size();
			for(int j = 0;j < aNum;j++){
				CheckupItem checkItem = aItems.get(j);
				if(checkItem.checked){
					BeginPayRequest.examOrderIds.add(checkItem.orderId);
				}
			}
			BeginPayRequest.beginPay(getActivity(), payHandler);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes need result code 1; any other pair shows nothing and does not reload.
		// Code 1 gets the message about arranging the exam for friends and relatives, code 2 the
		// one for the user's own exam.
		if ((requestCode == 1 || requestCode == 2) && resultCode == 1) {
			String payResultMessage = "";
			if (requestCode == 1) {
				payResultMessage = "预约成功付款，并处于待安排状态，我们将尽快为您的亲友安排体检，您可以在预约列表中查看相关预约信息。";
			} else {
				payResultMessage = "您的预约成功，并处于待安排状态，我们将尽快为您安排体检，您可以在预约列表中查看相关预约信息。";
			}
			AlertDialog.Builder payResultDialogb = new AlertDialog.Builder(getActivity());
			payResultDialogb.setTitle("预约成功");
			payResultDialogb.setMessage(payResultMessage);

			// Closing the dialog finishes this activity and any open booking or personal-info
			// screen, then asks the list activity and the main slide page to refresh.
			payResultDialogb.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					getActivity().finish();
					if (GoBookingbyPersonActivity.instance != null) {
						GoBookingbyPersonActivity.instance.finish();
					}
					if (PersonalInfoActivity.instance != null) {
						PersonalInfoActivity.instance.finish();
					}

					if(MyInBookingListActivity.instance != null){
						MyInBookingListActivity.instance.refreshList();
					}

					SlideMainActivity.instance.refreshCurrentPage();
				}
			});
			AlertDialog paymentdialog = payResultDialogb.create();
			paymentdialog.show();
			//reload the order list after a successful booking
			refresh();
		}
	}

	/**
	 * notifyDataSetChanged only redraws the current rows; the new orders reach the adapter through
	 * taskSuccessful_newport, which calls updateData.
	 */
	public final void refresh() {
		try {
			loadExamOrders();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Builds the query for page 0 with 10 orders per page. After onCreateView the JSON reads
	 * {"userId":<customerId>,"status":2,"statusStage":5,"pageIndex":0,"pageSize":10}. If building
	 * it throws JSONException, the request still runs without JSON parameters set.
	 */
	private void loadExamOrders() throws InterruptedException, ExecutionException {
		NewPortGetPara newPortGetPara = new NewPortGetPara(context);
		newPortGetPara.setRequestCode("GetExamOrders");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", AppState.customerId);
			jsonObject.put("status", orderStatus);
			jsonObject.put("statusStage", orderStatusStage);
			jsonObject.put("pageIndex", 0);
			jsonObject.put("pageSize", 10);
			newPortGetPara.setJsonPara(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TaskRunner taskRunner = new TaskRunner();
		// portParaHandler is this fragment, so the reply arrives in taskSuccessful_newport or
		// taskFailed_newport.
		taskRunner.runWithHandler(context, newPortGetPara.GetNewPortParaCallable, newPortGetPara.GetNewPortParaCallback, portParaHandler);
	}

	public static CheckupListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Each call replaces the list's content with the chosen entry, so the map gets only that
	 * one. An entry reads "id,name,addr,coordinateGD", for example "7,Center,Road
	 * 1,116.3,39.9".
	 */
	public static void openGeocoder(MyInBookFragment fragment, HashMap item) {
		Log.i("info  myinbooking 165 :"," examAddr :");


		// Missing map values are concatenated as the text "null", so the entry still has four
		// commas.
		String examAddrString = item.get("exam_center_id")+","+item.get("exam_center_name") + "," + item.get("exam_center_addr") + "," + item.get("coordinateGD");

		fragment.selectedExamInfos.clear();
		fragment.selectedExamInfos.add(examAddrString);

		Intent intent = new Intent(fragment.getActivity(), GeocoderActivity.class);
		Bundle bundle = new Bundle();
		//添加 体检地点
		bundle.putInt("index", 1);
		bundle.putStringArrayList("hslist", fragment.selectedExamInfos);
		intent.putExtras(bundle);

		fragment.startActivity(intent);
	}

	/**
	 * Same query as refresh but without the extra notifyDataSetChanged.
	 */
	public final void reloadOrders() {
		try {
			loadExamOrders();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void taskSuccessful_newport(JSONObject resultJsonObject) {
		// Every exception, including a missing key, is caught here. orderList is cleared before
		// parsing. If one order lacks a field, the list keeps the orders parsed before it, and the
		// visibility switch and updateData are skipped.
		try {
			Boolean success = resultJsonObject.getBoolean("success");
			// Both conditions are needed; when either fails, the list and views stay as they were.
			if (success && resultJsonObject.getInt("errorCode") == 0) {
				orderList.clear();
				
				JSONObject dataObject = resultJsonObject.getJSONObject("data");
				JSONArray orderArray = dataObject.getJSONArray("order");
				// "from" and "to" must be arrays in the reply, or getJSONArray throws and the
				// cleared list is never refilled.
				JSONArray fromArray = dataObject.getJSONArray("from");
				JSONArray toArray = dataObject.getJSONArray("to");
				
				int numoforder = orderArray.length();
				for (int i = 0;i < numoforder;i++) {
					JSONObject order = orderArray.getJSONObject(i);
					// Orders with status_id 1 are left out. A reply with statuses 1, 2 and 3 gives
					// two rows.
					if(order.getInt("status_id") != 1) {
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("order_id", order.getInt("id"));
						item.put("customer_id", order.getInt("customer_id"));
						item.put("exam_center_id", order.getInt("exam_center_id"));
						item.put("city_id", order.getInt("city_id"));
						item.put("city_name", order.getString("city_name"));
						item.put("exam_set_id", order.getInt("exam_set_id"));
						item.put("exam_set_name", order.getString("exam_set_name"));
						item.put("customer_name", order.getString("customer_name"));
						item.put("exam_center_name", order.getString("exam_center_name"));
						item.put("exam_center_addr", order.getString("exam_center_addr"));
						item.put("coordinateGD", order.getString("coordinateGD"));
						item.put("pay_mode_name", order.getString("pay_mode_name"));
						item.put("pay_mode_id", order.getInt("pay_mode_id"));
						item.put("pay_mode_name", order.getString("pay_mode_name"));
						item.put("date", order.getString("date"));
						item.put("status_id", order.getInt("status_id"));
						item.put("price", order.getDouble("price"));
						item.put("leftTime", order.getString("leftTime"));
						item.put("leftMinutes", order.getString("leftMinutes"));
						item.put("extraSetIds", order.getString("extraSetIds"));
						item.put("extraSetNames", order.getString("extraSetNames"));
						item.put("changflg", order.getInt("changflg"));
						item.put("payamount", order.getDouble("payamount"));
						item.put("cancelable", order.getInt("cancelable"));
						orderList.add(item);
					}
				}
				
				// An empty result hides the list and shows the no-order layout; otherwise the
				// reverse.
				if (orderList != null && orderList.size() > 0) {
					noOrderLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
					noOrderLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				adapter.updateData(orderList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void taskFailed_newport() {
		
	}
	

}
