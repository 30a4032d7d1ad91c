/*
 * Lists the customer's service accounts. onCreate binds the views, shows a cancellable progress
 * dialog and starts a GetServerTask for the assets request with the static
 * ServiceAccountTaskHandler, then binds the adapter to the static accountList. The views, dialog,
 * list, adapter and current instance are static so outside code can reach them through the static
 * getters without an activity reference. onDestroy dismisses the dialog and clears instance.
 */
package com.bradador.ksjk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;
import com.bradador.ksjk.utils.GetServerTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CardInfo;
import unnamed.ServiceAccountTaskHandler;
import unnamed.ServiceInCountAdapter;

public class MyServiceAccountActivity extends Activity implements View.OnClickListener{

	/** 服务帐户的适配器 */
	
	public static  ServiceInCountAdapter serviceAccountAdapter;
	/** 有内容视图 */
	private static RelativeLayout haveDataLayout;
	/** 无内容视图*/
	private static RelativeLayout noDataLayout;
	/** 服务帐户列表 */
	private static ListView accountListView;
	private static ProgressDialog loadingDialog = null;

	public static MyServiceAccountActivity instance = null;
	public static Boolean isVisible = false;
	/**
	 * Shared by every instance; the adapter wraps this same list, so filling it and calling
	 * notifyDataSetChanged updates the screen without a new adapter.
	 */
	private static ArrayList<CardInfo> accountList = new ArrayList<CardInfo>();
	/** 通讯处理对象 */
	static GetServerTask.GetServerTaskHandler taskHandler = new ServiceAccountTaskHandler();

	private ImageView noDataNotice;

	private Intent loginIntent = null;

	Context context = null;
	Boolean loadFinished = false;
	private Button newCardButton;
	private int assetType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_card_acount);
		
		accountListView = (ListView) findViewById(R.id.my_card_account__list);
		newCardButton = (Button) findViewById(R.id.go_to_link_new_card);
		haveDataLayout = (RelativeLayout) findViewById(R.id.have_data_booking_ll);

		noDataLayout = (RelativeLayout) findViewById(R.id.no_data_booking_ll);
		noDataNotice = (ImageView)findViewById(R.id.no_data_notice);
		
		// The new-card button is hidden, and only the empty-state image gets this activity as its
		// click listener.
		newCardButton.setVisibility(View.GONE);
		noDataNotice.setOnClickListener(this);
		
		instance = this;
		context = this;
		loadingDialog = ProgressDialog.show(MyServiceAccountActivity.this, "", "服务列表加载中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		// The back key can dismiss the dialog, a touch outside it cannot.
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		try {
			loadAssets(taskHandler);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		serviceAccountAdapter = new ServiceInCountAdapter(this, accountList);
		accountListView.setAdapter(serviceAccountAdapter);

	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.no_data_notice:
			Intent intent = new Intent(this,HealthStoreMainActivity.class);
			startActivity(intent);
			break;
		case R.id.go_to_link_new_card:
			loginIntent = new Intent(MyServiceAccountActivity.this, LoginActivity.class);
			loginIntent.putExtra("function", 8);
			// Opens the login screen with function 8 under request code 6.
			startActivityForResult(loginIntent, 6);
			break;
		default:
			break;
		}
	}

	/** 加载服务列表 */
	private void loadAssets(GetServerTask.GetServerTaskHandler handler) throws InterruptedException, ExecutionException {

		String servletName = "/appapi/GetCustomerAssets";
		// The base URL comes from AppConfig.examServerUrl; the query string is handed to the task
		// as a separate argument after it.
		String requestUrl = AppConfig.examServerUrl + servletName;

		// The query sends AppState.customerId as CustomerId and assetType as Type, which is 1 here.
		String params = "?Sessionid=" + AppState.sessionId + "&CustomerId=" + AppState.customerId + "&Type=" + assetType;

		GetServerTask task = new GetServerTask(this.getBaseContext());

		task.setTaskHandler(handler);

		task.execute(requestUrl, params);
	}

	/**
	 * Starts a fresh request and notifies the adapter right away, so the list shows whatever
	 * accountList holds when the call returns; exceptions from loadAssets are only printed.
	 */
	public final void reloadAccounts(){
		
		try {
			loadAssets(taskHandler);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		serviceAccountAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		// The static dialog is dismissed while still showing so it is not left attached to a
		// destroyed activity window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared only if it still refers to this activity, so a newer screen that already
		// replaced it keeps its reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public static ProgressDialog getLoadingDialog() {
		return loadingDialog;
	}

	public static  RelativeLayout getHaveDataLayout() {
		return haveDataLayout;
	}

	public static RelativeLayout getNoDataLayout() {
		return noDataLayout;
	}

	public static  ArrayList getAccountList() {
		return accountList;
	}
}
