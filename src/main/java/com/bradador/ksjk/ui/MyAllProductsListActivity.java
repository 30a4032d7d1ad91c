/*
 * Lists the customer's assets in a ListView. onCreate inflates the layout, binds views, hides the
 * link-new-card button, then requests GetCustomerAssets through GetServerTask, whose reply goes to
 * the static ProductListHandler. The list is backed by the static cards list through a static
 * GoodsInfoAdapter, and item clicks go to ProductItemClickListener2. The static view, adapter and
 * data outlive any one instance.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;
import com.bradador.ksjk.utils.GetServerTask;
import com.bradador.ksjk.utils.GetServerTask.GetServerTaskHandler;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CardInfo;
import unnamed.GoodsInfoAdapter;
import unnamed.ProductItemClickListener2;
import unnamed.ProductListHandler;

public class MyAllProductsListActivity extends BaseActivity implements
		View.OnClickListener {
	//<editor-fold desc="控件">
		private static ListView listView;
		private Button linkNewCardButton;
		
	//</editor-fold>
		
	public static MyAllProductsListActivity instance = null;

	private Intent intent = null;
	public static Boolean refreshNeeded = false;
	Context context = null;

	Boolean showAll = false;

	private int type = 3;

	/***
	 * 卡户列表数据源
	 */
	private static ArrayList<CardInfo> cards = new ArrayList<CardInfo>();

	/***
	 * 卡户列表适配器
	 */
	public static GoodsInfoAdapter adapter;
	public static ArrayList getCards() {
		return cards;
	}
	static GetServerTaskHandler taskHandler = new ProductListHandler();
	
	/***
	 * 界面加载
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_card_acount);
		initViews();
		initData();
		instance = this;
		context = this;

		//获取数据
			GetServerTask mTask = new GetServerTask(context);
			mTask.setTaskHandler(taskHandler);
			String url = AppConfig.examServerUrl + "/appapi/GetCustomerAssets";
			// Example: with type 3 the query is "?Sessionid=" + sessionId + "&CustomerId=" +
			// customerId + "&Type=3", passed to the task separately from the URL.
			String contents = "?Sessionid="+AppState.sessionId+"&CustomerId="+AppState.customerId+"&Type="+String.valueOf(type);
			mTask.execute(url, contents);
		
		adapter = new GoodsInfoAdapter(this, cards);			
		
		//显示列表
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProductItemClickListener2(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static view and adapter only if this is still the current instance; the cards
		// list is kept.
		if (instance == this) {
			instance = null;
			listView = null;
			adapter = null;
		}
	}

	//<editor-fold desc="响应控件">
		protected final void initData() {
			// The link-new-card button starts hidden in this activity.
			linkNewCardButton.setVisibility(View.GONE);
		}
	//</editor-fold>
	
	protected final void initViews() {
		listView = (ListView) findViewById(R.id.my_card_account__list);
		linkNewCardButton = (Button) findViewById(R.id.go_to_link_new_card);
	}
    
	//<editor-fold desc="响应控件">
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.no_booking_noticeyv:
				startActivity(new Intent(this,
						HealthStoreMainActivity.class));
				break;	
			// Opens LoginActivity in binding mode 8 with request code 6.
			case R.id.go_to_link_new_card:
				intent = new Intent(this,LoginActivity.class);
				intent.putExtra("function",8);
				startActivityForResult(intent, 6);
				break;
			default:
				break;
	
			}
		}
	//</editor-fold>
}
