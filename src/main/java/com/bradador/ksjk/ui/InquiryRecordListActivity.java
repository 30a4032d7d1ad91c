/*
 * Shows the list of consultation orders. onCreate finds the views, starts ConsultOrdersTask
 * through TaskRunner.runSilently with loadCallback as the receiver, then initData creates the
 * records list and attaches the click listeners. The callback reads the response's "Data" array,
 * turns each element into an OrderSummary, and attaches a new InquiryRecordAdapter only when at
 * least one order arrived. The callback fills the records list that initData creates.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.ConsultOrdersTask;
import unnamed.InquiryRecordAdapter;
import unnamed.OrderSummary;
import unnamed.RecordItemClickListener;
import unnamed.TaskRunner;

/*
 * 问诊订单列表Activity
 */
public class InquiryRecordListActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImage;
	private TextView titleView;
	ListView recordList;
	InquiryRecordAdapter adapter;
	List<OrderSummary> records;
	/**
	 * Static handle to the current screen, set in onCreate; onClick finishes the activity through
	 * it.
	 */
	public static InquiryRecordListActivity instance = null;
	Context context = null;
    
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.headtitleplus_backimage: {
			Intent intent = new Intent(context, PersonalActivity.class);
			startActivity(intent);
			// Back explicitly starts PersonalActivity and then closes this screen, rather than
			// only popping the back stack.
			instance.finish();
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquity_recordlist);

		initViews();
		instance = this;
		context = this;

		// The task is started before initData runs, but the callback writes into records, which
		// initData creates.
		TaskRunner.runSilently(context, loadTask, loadCallback);
		initData();
	}
	
	@Override
	protected final void initViews() {
		backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
		titleView = (TextView) findViewById(R.id.headtitleplus_titleText);
		titleView.setText("问诊订单列表");
		recordList = (ListView)findViewById(R.id.inquity_recordlist_content);
	}

	@Override
	protected final void initData() {
		records = new ArrayList<OrderSummary>();
		backImage.setOnClickListener(this);
		recordList.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new RecordItemClickListener(this);
	Callable<Object> loadTask = new ConsultOrdersTask(this);
	Callback<Object> loadCallback = new Callback<Object>() {
		public void onCallback(Object result) {
			try {
				JSONObject resultJson = (JSONObject)result;
				// A null result, "Suc" false, or a nonzero "ErrCode" leaves the list as it was.
				// getBoolean throws when "Suc" is missing, which the catch below absorbs, while
				// optInt gives 0 for a missing "ErrCode", so a missing code counts as success.
				if(resultJson == null || !resultJson.getBoolean("Suc") || resultJson.optInt("ErrCode") != 0) {
					return;
				}
				JSONArray ordersJson = resultJson.getJSONArray("Data");
				// Cleared before the refill, so a repeated callback replaces the rows instead of
				// appending duplicates.
				records.clear();
				for(int i = 0; i < ordersJson.length(); i++) {
					JSONObject orderJson = ordersJson.getJSONObject(i);
					OrderSummary order = new OrderSummary(orderJson);
					records.add(order);
				}
				// With an empty "Data" array, no new adapter is set, so the ListView keeps
				// whatever adapter it already had.
				if(records.size() > 0) {
					adapter = new InquiryRecordAdapter(context, records);
					recordList.setAdapter(adapter);
				}
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
	};

}
