/*
 * Lists the customer's card assets and lets the user bind a new card. onCreate shows a progress
 * dialog and calls GetServerTask, which sends a GetCustomerAssets query built from session,
 * customer id and cardType. refreshHandler handles the reply. The bind dialog stores the card
 * number and password in public fields, runs CardAccountRequest through TaskRunner with
 * BindCardCallback, and swaps in a submitting progress dialog. Context, the dialog, the views,
 * cards and the adapter are static, so BindCardCallback can reach them. onCreate sets context
 * before GetServerTask uses it.
 */
package com.bradador.ksjk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity2;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;
import com.bradador.ksjk.utils.GetServerTask;
import com.bradador.ksjk.utils.GetServerTask.GetServerTaskHandler;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import unnamed.AppConfig;
import unnamed.CardAccountListHandler;
import unnamed.CardAccountRequest;
import unnamed.CardInfo;
import unnamed.CardInfoAdapter;
import unnamed.TaskRunner;
import unnamed.AppState;

public class MyCardAccountActivity extends BaseActivity2 implements
		View.OnClickListener {

	public static MyCardAccountActivity instance = null;
	private ImageView noDataImage;
	private RelativeLayout bottomLayout;
	private Intent pendingIntent = null;
	private Button newCardButton;// 绑定新卡
	private static ListView cardListView;
	private static RelativeLayout haveDataLayout;// 有数据时显示的layout
	private static RelativeLayout noDataLayout;// 没有数据显示的layout
	/**
	 * Sent as Type in the query and never reassigned in this class, so it is always 0.
	 */
	private static int cardType = 0;
	static Context context = null;
	/**
	 * Shared by loading and submitting; BindCardCallback dismisses whichever dialog this holds
	 * when it runs.
	 */
	static ProgressDialog progressDialog = null;
	/**
	 * Wrapped by cardAdapter in onCreate; getCards returns this same list as a raw ArrayList.
	 */
	private static ArrayList<CardInfo> cards = new ArrayList<CardInfo>();
	public static CardInfoAdapter cardAdapter;
	public static Boolean loadingFlag = false;
	/**
	 * Handles the asset-list reply both on first load and on the reload after a successful bind.
	 */
	static GetServerTaskHandler refreshHandler = new CardAccountListHandler();
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static ArrayList getCards() {
		return cards;
	}

	/**
	 * A single static instance shared by every bind submission.
	 */
	static Callback<Object> bindCallback = new BindCardCallback();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_service_acount);
		super.onCreate(savedInstanceState);
		initViews();
		initData();
		instance = this;
		context = this;
		progressDialog = ProgressDialog.show(this, "", "卡列表加载中...");
		// Can be cancelled with the back key but not by touching outside.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
		try {
			GetServerTask(refreshHandler);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		cardAdapter=new CardInfoAdapter(this,cards);
		cardListView.setAdapter(cardAdapter);
	}

	/**
	 * 异步拉取数据
	 * 
	 * @throws ExecutionException
	 * @throws InterruptedException
	 */
	public static void GetServerTask(GetServerTaskHandler handler) throws InterruptedException,
			ExecutionException {
		// The URL and query go as two strings, e.g. query
		// "?Sessionid=<session>&CustomerId=<AppState.customerId>&Type=0".
		String mainUrl = AppConfig.examServerUrl
				+ "/appapi/GetCustomerAssets";
		String para = "?Sessionid=" + AppState.sessionId
				+ "&CustomerId=" + AppState.customerId + "&Type="
				+ cardType;
		// Uses the static context, so an activity must have set it first.
		GetServerTask task = new GetServerTask(context);
		task.setTaskHandler(handler);
		task.execute(new String[] { mainUrl, para });

	}

	@Override
	protected final void initData() {
		newCardButton.setOnClickListener(this);
		noDataImage.setOnClickListener(this);

	}

	@Override
	protected final void initViews() {
		cardListView = (ListView) findViewById(R.id.my_card_account__list);
		newCardButton = (Button) findViewById(R.id.go_to_link_new_card);
		bottomLayout = (RelativeLayout) findViewById(R.id.layout_customers_buttom);
		bottomLayout.setVisibility(View.VISIBLE);
		haveDataLayout = (RelativeLayout) findViewById(R.id.have_data_booking_ll);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data_booking_ll);
		noDataImage = (ImageView) findViewById(R.id.no_data_notice);
	}

	/**
	 * Filled from the dialog on submit, just before loadCallable is run.
	 */
	public String cardNumber;
	public String cardPassword;
	private TextView submitButton;
	private TextView cancelButton;
	EditText nameEdit, pwdEdit;
	Boolean submitting = false;
	/**
	 * Built with this activity; it runs on each submit, and bindCallback receives its result.
	 */
	Callable<Object> loadCallable = new CardAccountRequest(this);

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.no_data_notice:
			startActivity(new Intent(this, HealthStoreMainActivity.class));
			break;
		case R.id.go_to_link_new_card:
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.card_binld_dig, null);
			final Dialog alert = new AlertDialog.Builder(this).show();
			alert.setContentView(layout);
			// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts in the custom content bring up the
			// soft keyboard.
			alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			alert.show();

			submitButton = (TextView) alert.findViewById(R.id.submitBtn);
			cancelButton = (TextView) alert.findViewById(R.id.cancleBtn);
			nameEdit = (EditText) alert.findViewById(R.id.nameET);
			pwdEdit = (EditText) alert.findViewById(R.id.pwdET);

			submitButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cardNumber = nameEdit.getText().toString().trim();
					cardPassword = pwdEdit.getText().toString().trim();
					// Both fields must be non-blank after trimming; otherwise a toast shows and
					// the dialog stays open.
					if (cardNumber.equals("") || cardPassword.equals("")) {
						DisplayToast("请输入卡号及卡密码");
						return;
					}
					// The task starts before progressDialog is reassigned; BindCardCallback
					// dismisses whatever progressDialog holds when it runs.
					TaskRunner.runSilently(MyCardAccountActivity.this,
							loadCallable, bindCallback);
					alert.dismiss();
					progressDialog = ProgressDialog.show(
							MyCardAccountActivity.this, "", "提交中...");
					MyCardAccountActivity.getProgressDialog()
							.setCanceledOnTouchOutside(false);
					MyCardAccountActivity.getProgressDialog()
							.setCancelable(true);
					MyCardAccountActivity.getProgressDialog().show();
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alert.dismiss();
				}
			});

			break;
			

		default:
			break;
		}
	}

}
