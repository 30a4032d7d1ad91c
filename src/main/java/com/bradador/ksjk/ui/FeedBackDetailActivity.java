/*
 * Shows the user's feedback entries and opens the detail screen for the one that is tapped. The
 * list comes from ComplainActivity.feedbackList and is shown in a ListView, with a no-feedback
 * layout when there are no rows. Tapping a row stores that entry's orderId and runs
 * FeedbackDetailTask through TaskRunner.runSilently. The callback checks the JSON reply, keeps the
 * parsed record in the static detailData and opens FeedBackChildDetailActivity with orderId and
 * the first record's recordId.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.FeedbackDetailAdapter2;
import unnamed.FeedbackDetailTask;
import unnamed.OrderFormState;
import unnamed.OrderRecord;
import unnamed.TaskRunner;

/**
 * 反馈详情列表
 */
public class FeedBackDetailActivity extends BaseActivity implements OnClickListener, OnItemClickListener{
	ListView listView;
	ImageView backImage;
	TextView titleText;
	public Context context;
	/**
	 * onCreate replaces this list with ComplainActivity.feedbackList, so the positions passed to
	 * onItemClick index that shared list.
	 */
	public ArrayList<OrderFormState> feedbacks = new ArrayList<OrderFormState>();
	public int orderId;
	int recordId;
	/**
	 * Static, so the last parsed detail outlives this activity instance and can be reached without
	 * a reference to it.
	 */
	public static OrderRecord detailData;
	private RelativeLayout emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_feedbackdetail);
		context = this;
		feedbacks = ComplainActivity.feedbackList;
		// Runs after setContentView because every findViewById call in initData needs the layout
		// already inflated.
		this.initData();
	}
	
	@Override
	protected final void initViews() {
		
	}

	@Override
	public final void initData() {
		listView = (ListView)findViewById(R.id.listview);
		titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
		emptyView = (RelativeLayout) findViewById(R.id.no_feedback);
		titleText.setText("我的反馈");
		backImage.setOnClickListener(this);
		FeedbackDetailAdapter2 adapter = new FeedbackDetailAdapter2(FeedBackDetailActivity.this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// The ListView shows the no_feedback layout in place of the rows whenever the adapter
		// reports no items.
		listView.setEmptyView(emptyView);
	}
	
	// 加载"反馈详情"
	Callable<Object> loader = new FeedbackDetailTask(this);
	Callback<Object> callback = new Callback<Object>() {
		@Override
		public void onCallback(Object result) {
			JSONObject obj = (JSONObject)result;
			JSONObject recordobject = null;
			try {
				// Only a reply with Suc true and ErrCode 0 goes on; optInt gives 0 when ErrCode is
				// absent, while a missing Suc throws JSONException and ends in the toast.
				if(obj != null && Boolean.valueOf(obj.getBoolean("Suc")) && obj.optInt("ErrCode") == 0){
					JSONObject transaction = obj.getJSONObject("Data");
					if(transaction != null){
						detailData = new OrderRecord(transaction);
						// Reads only the first entry of Records; an empty array throws
						// JSONException, which is caught below.
						recordobject = (JSONObject) transaction.getJSONArray("Records").get(0);
						recordId = recordobject.getInt("recordId");
						System.out.println(recordId);
						if(detailData != null){
							// 订单ID recordId 
							Intent intent = new Intent();
							intent.putExtra("orderId", orderId);
							intent.putExtra("recordId", recordId);
							intent.setClass(FeedBackDetailActivity.this, FeedBackChildDetailActivity.class);
							FeedBackDetailActivity.this.startActivity(intent);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(context, "加载反馈详情失败", Toast.LENGTH_SHORT).show();
			}
			
		}
		
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headtitleplus_backimage:
			// With no live ComplainActivity to fall back to, the back button opens HomeActivity
			// before this screen finishes.
			if(ComplainActivity.activeInstance==null)
				startActivity(new Intent(this, HomeActivity.class));
			finish();
			break;

		default:
			break;
		}
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// orderId is stored before the task runs because the callback forwards it to the child
		// detail screen.
		orderId = feedbacks.get(position).orderId;
		// 加载反馈详情 
		TaskRunner.runSilently(context, loader, callback);
	}

}
