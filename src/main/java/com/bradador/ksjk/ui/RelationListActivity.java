/*
 * Shows the signed-in user's own card above a swipeable list of their relatives, and routes taps
 * to the profile, add-relative and main screens. onCreate inflates the footer, binds views, reads
 * the static function code from the intent and shows a loading dialog. It then sends the Relation
 * request, and initData wires the listeners and builds the adapter. The reply arrives in
 * relationCallback, which treats the first array entry as the user, refills the relatives list
 * handed to the adapter and notifies it. onDestroy clears the static instance and loadingDialog
 * only while they still point to this activity's objects.
 */
package com.bradador.ksjk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.utils.GetServerTask;
import com.bradador.ksjk.utils.NewPortGetPara;
import com.bradador.ksjk.widgets.SwipeListView;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CommonParams;
import unnamed.Customer;
import unnamed.CustomerState;
import unnamed.DeleteRelationHandler;
import unnamed.OrderDraft;
import unnamed.RelationDeleteListener;
import unnamed.RelationItemClickListener2;
import unnamed.RelationListAdapter;
import unnamed.TaskRunner;

public class RelationListActivity extends BaseActivity implements OnClickListener, android.widget.AdapterView.OnItemClickListener {
	/**
	 * Static, so it is shared by all instances and outlives each one; it is read from the
	 * "function" extra in each onCreate. The value 44 makes the info card open
	 * PersonalInfoActivity and the back arrow just finish; any other value resets the order draft
	 * and returns to SlideMainActivity.
	 */
	private static int functionCode = 0;	
	public static RelationListActivity instance = null;
	public static int listPosition = 0;
	/**
	 * 亲友列表
	 */
	private SwipeListView relativeListView;
	
	
	private LinearLayout infoLayout;

	private View footView;
	private ImageView backImage;
	private ImageView sexImage;
	private ImageView addImage;
	private ImageView editImage;
	private TextView titleText;
	private TextView nameText;
	private TextView timeText;
	TextView msgText;

	/**
	 * Holds only the relatives, never the user, because relationCallback skips array index 0. This
	 * same list object is given to the adapter in initData and in setRelations, and it is cleared
	 * and refilled in place.
	 */
	private ArrayList<Customer> relatives = new ArrayList<Customer>();
	private Customer relativeBean;

	String logTag = "RelativeManageAdapter";
	public RelationListAdapter adapter = null;
	private Intent targetIntent;
	

	Customer currentRelative = new Customer();
	
	Context context = null;
	/**
	 * Sent as customerid by deleteRelation. It is public, starts at 1 and is only read in this
	 * class.
	 */
	public long customerId = 1;
	String mealInfo = "已约套餐：无";
	
	/**
	 * Static so it can be reached without an instance. ownLoadingDialog keeps this activity's own
	 * dialog, so the callback and onDestroy still reach it if another instance replaces the static
	 * one.
	 */
	static ProgressDialog loadingDialog = null;
	private ProgressDialog ownLoadingDialog = null;
	
	/**
	 * A null result is ignored and the dialog stays up. The expected reply shape is
	 * data.relationInfo, an array whose first entry is the user.
	 */
	Callback<Object> relationCallback = new Callback<Object>() {

		@Override
		public void onCallback(Object result) {
			JSONObject data = (JSONObject) result;
			if(data!=null){
				ownLoadingDialog.dismiss();
				try {	
					JSONArray pArry = data.getJSONObject("data").optJSONArray("relationInfo");		

					if(pArry!=null){
						
						relatives.clear();
						// An empty array makes get(0) throw a JSONException, which is caught below
						// after relatives was already cleared and before notifyDataSetChanged. An
						// array of three entries gives one currentRelative and two relatives.
						JSONObject husband = (JSONObject) pArry.get(0);
						
						currentRelative = new Customer(husband);
						
						mealInfo = currentRelative.getLastExamSetName();
						// A null or empty set name leaves msgText as it was, for example the
						// default text set in initData.
						if(mealInfo!=null && !"".equals(mealInfo)){
							msgText.setText("已约套餐："+mealInfo);
						}
						
						for(int i=1;i<pArry.length();i++){//第一个为自身
							JSONObject p=(JSONObject) pArry.get(i)	;
							relatives.add(new Customer(p));
						}						
						listPosition = 0;
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}		
	};

	public GetServerTask.GetServerTaskHandler deleteRelationHandler = new DeleteRelationHandler(this);
	
	/**
	 * Builds the Relation request as JSON text holding the session id, the logged-in customer id
	 * and userself true. It hands the request with relationCallback to TaskRunner.runSilently. A
	 * JSONException while filling the object is only printed.
	 */
	private void loadRelations() {
		NewPortGetPara getPara = new NewPortGetPara(context);
		getPara.setRequestCode("Relation");
		JSONObject jsonPara = new JSONObject();
		try {
			jsonPara.put("sessionid", AppState.sessionId);
			jsonPara.put("id", AppState.customerId);
			jsonPara.put("userself", true);
			getPara.setJsonPara(jsonPara.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TaskRunner.runSilently(context, getPara.GetNewPortParaCallable, relationCallback);
	}	

	/**
	 * Order matters here: footView must exist before initViews, which reads the add button from
	 * it. initViews must also bind the views before initData uses them. The loading dialog can be
	 * cancelled with back but not by touching outside it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(logTag, "onCreate called.00  data" + relatives.size());
		setContentView(R.layout.relative_list_manage_layout);
		instance = this;
		
		context = this;
		footView = LayoutInflater.from(context)
				.inflate(R.layout.relationlistviewfootview, null);
		initViews();
		functionCode = this.getIntent().getIntExtra("function", 0);
		Log.i("relation  87   :", "  function  :" + functionCode);
		loadingDialog = ProgressDialog.show(this, "", "亲友列表加载中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		ownLoadingDialog = loadingDialog;
		this.relativeBean = ((Customer) this.getIntent().getSerializableExtra("relativeBean"));
		loadRelations();

		initData();
		this.adapter.setRelations(relatives);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Each static reference is cleared only if it still points to this instance's object. This way
	 * a newer RelationListActivity that has already replaced them keeps its own.
	 */
	@Override
	protected void onDestroy() {
		if(ownLoadingDialog!=null && ownLoadingDialog.isShowing()){
			ownLoadingDialog.dismiss();
		}
		if(loadingDialog==ownLoadingDialog){
			loadingDialog = null;
		}
		if(instance==this){
			instance = null;
		}
		super.onDestroy();
	}	

	public static ArrayList<Customer> getRelatives(RelationListActivity relationListActivity) {
		return relationListActivity.relatives;
	}

	public static int getFunctionCode() {
		return functionCode;
	}

	public static SwipeListView getListView(RelationListActivity relationListActivity) {
		
		return relationListActivity.relativeListView;
	}

	public static void setTargetIntent(RelationListActivity relationListActivity,
			Intent intent) {
		relationListActivity.targetIntent = intent;
		
	}

	public static Intent getTargetIntent(RelationListActivity relationListActivity) {
		return relationListActivity.targetIntent;
	}


	/**
	 * addFooterView is called before the setAdapter call at the end, an order older Android
	 * versions require for list footers. The adapter is built with the list view's right-view
	 * width.
	 */
	@Override
	protected final void initData() {
		titleText.setText("我和亲友");
		this.adapter = new RelationListAdapter(this,
				this.relatives, this.relativeListView.getRightViewWidth());
		relativeListView.addFooterView(footView);
		nameText.setText(AppState.name);
		msgText.setText(mealInfo);
		
		// Tapping the user's own card with function 44 opens PersonalInfoActivity for result 33.
		// With any other function it copies the user's id, gender, marital state and name into
		// CustomerState and clears the order draft. It then refreshes a live SlideMainActivity, or
		// starts one with CLEAR_TOP and the function code as checkAction, and finishes.
		infoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomerState.customerId = AppState.customerId;		
				if(getFunctionCode()==44){
					Intent intent = new Intent(RelationListActivity.this, PersonalInfoActivity.class);
					
					Bundle bundle = new Bundle();
					CustomerState.customerId = AppState.customerId;
					Log.e("CustomerInfo.id", CustomerState.customerId+"LoginUserInfo.id"+AppState.customerId);
					bundle.putString("title", "个人信息");
					bundle.putInt("info_function", 2);
					intent.putExtras(bundle);
					startActivityForResult(intent, 33);
				}else{						
					CustomerState.gender = AppState.gender;
					CustomerState.married = AppState.married;
					CustomerState.name = AppState.name;
					OrderDraft.reset();
					if(SlideMainActivity.instance!=null){
						SlideMainActivity.instance.refreshCurrentPage();
					}else{
						setTargetIntent(RelationListActivity.this, new Intent(RelationListActivity.this, SlideMainActivity.class));
						getTargetIntent(RelationListActivity.this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getTargetIntent(RelationListActivity.this).putExtra("checkAction",getFunctionCode());
						startActivity(getTargetIntent(RelationListActivity.this));
					}
					finish();
				}
				
			}
		});

		// The footer add button opens PersonalEditActivity with info_function 11, without asking
		// for a result.
		addImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(RelationListActivity.this,
						PersonalEditActivity.class);
				Bundle bList1 = new Bundle();
				bList1.putString("title", "新增亲友");
				bList1.putInt("info_function", 11);
				intent.putExtras(bList1);
				startActivity(intent);
			}
		});
		if(AppState.gender==2){
			sexImage.setBackgroundResource(R.drawable.female);
		}else{
			sexImage.setBackgroundResource(R.drawable.male);
		}
		// Edit always opens the profile for result 33, whatever the function code.
		editImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(RelationListActivity.this,
						PersonalInfoActivity.class);
				Bundle bList1 = new Bundle();
				CustomerState.customerId = AppState.customerId;
				Log.e("CustomerInfo.id", CustomerState.customerId+"LoginUserInfo.id"+AppState.customerId);
				bList1.putString("title", "个人信息");
				bList1.putInt("info_function", 2);
				intent.putExtras(bList1);
				startActivityForResult(intent, 33);
			}
		});
		// With function 44, back only finishes. Otherwise it first does the same draft reset and
		// main-screen return as the info card.
		backImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(getFunctionCode()!=44){				
				OrderDraft.reset();
				if(SlideMainActivity.instance!=null){
					SlideMainActivity.instance.refreshCurrentPage();
				}else{
					setTargetIntent(RelationListActivity.this, new Intent(RelationListActivity.this, SlideMainActivity.class));
					getTargetIntent(RelationListActivity.this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getTargetIntent(RelationListActivity.this).putExtra("checkAction",getFunctionCode());
					startActivity(getTargetIntent(RelationListActivity.this));
				}
				}
				finish();
			}
		});

		adapter.setListener(new RelationDeleteListener(this));
		relativeListView.setAdapter(adapter);
		relativeListView.setOnItemClickListener(new RelationItemClickListener2(this));
	
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * addImage is looked up in footView rather than the activity layout, because the add button
	 * lives in the footer inflated in onCreate.
	 */
	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
		relativeListView = (SwipeListView) findViewById(R.id.lv_relatives);
		infoLayout = (LinearLayout) findViewById(R.id.userbookInfo);
		relativeListView.setAdapter(adapter);
		addImage = (ImageView) footView.findViewById(R.id.iv_useradd);
		sexImage = (ImageView) findViewById(R.id.iv_usersex);
		editImage = (ImageView) findViewById(R.id.iv_useredit);
		nameText = (TextView) findViewById(R.id.tv_usertitle);
		msgText = (TextView) findViewById(R.id.tv_usermsg);
		timeText = (TextView) findViewById(R.id.tv_usertime);
	}

	@Override
	public void onClick(View v) {

	}
	/**
	 * Sends DeleteRelation to the exam server. The session, the common params and the request code
	 * go in the query string, and the JSON with the user id and customerId is appended as
	 * jsonPara. The given handler receives the task, get() is called right after execute, and its
	 * checked exceptions pass to the caller.
	 */
	public void deleteRelation(GetServerTask.GetServerTaskHandler taskHandler)
			throws InterruptedException, ExecutionException {
		String urlStr = AppConfig.examServerUrl + "/ExamApi/PostAppCall";
		String params = "?session=" + AppState.sessionId + CommonParams.commonParams
				+ "&requestCode=DeleteRelation";
		JSONObject jsonPara = new JSONObject();
		try {
			jsonPara.put("sessionid", AppState.sessionId);
			jsonPara.put("userid", AppState.customerId);
			jsonPara.put("customerid", this.customerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params = params + "&jsonPara=" + jsonPara;

		GetServerTask getServerTask = new GetServerTask(context);
		getServerTask.setTaskHandler(taskHandler);
		getServerTask.execute(urlStr, params);
		getServerTask.get();

	}
	/**
	 * Acts only on request 33 with result code 2 and a non-null intent. The name and sex icon come
	 * from login_name and login_gender, and a missing gender defaults to 1, which shows the male
	 * icon.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (33 == requestCode) {
			switch (resultCode) {
			case 2:
				if(intent!=null){
				Log.i("relation  375:", " CustomerInfo.name : "
						+ CustomerState.name
						+ ";CustomerInfo.gender :"
						+ CustomerState.gender);
				String name = intent.getStringExtra("login_name");
				int gender = intent.getIntExtra("login_gender", 1);
				nameText.setText(name);
				Log.i("relation  381:", " login_name : "
						+ name
						+ ";login_gender:"
						+ gender);
				if(gender==2){
					sexImage.setBackgroundResource(R.drawable.female);
				}else{
					sexImage.setBackgroundResource(R.drawable.male);
				}
				}
				break;
			
			default:
				break;
			}
		} 
	}
	/**
	 * Starts a new load and notifies the adapter straight away; the list itself is refilled when
	 * relationCallback runs.
	 */
	public void reloadRelations() {
		loadRelations();
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * AppState.name fills the name line, as in initData. The sex icon is female only for gender
	 * 2.
	 */
	public void refreshUserInfo() {
		nameText.setText(AppState.name);
		Log.i("relation  406:", " login_name : "
				+ AppState.name
				+ ";login_gender:"
				+ AppState.gender);
		if(AppState.gender==2){
			sexImage.setBackgroundResource(R.drawable.female);
		}else{
			sexImage.setBackgroundResource(R.drawable.male);
		}
	}

}
