/*
 * Shows a feedback thread and lets the user add a reply. onCreate reads the "orderId" and
 * "recordId" extras, and initData binds the views and takes the initial record from
 * FeedBackDetailActivity.detailData. The reply button reveals the editor and the submit button,
 * and submit runs replyLoader with replyCallback. On success that callback starts submitLoader,
 * whose callback swaps in the reloaded record and restores the buttons, so the second pair is only
 * ever started by the first pair's callback.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;

import java.util.concurrent.Callable;

import unnamed.AddFeedbackRecordTask;
import unnamed.FeedbackDetailAdapter;
import unnamed.GetFeedbackTask;
import unnamed.OrderRecord;
import unnamed.TaskRunner;

/**
 * 回复反馈界面
 */

public class FeedBackChildDetailActivity extends BaseActivity implements View.OnClickListener
{

	private TextView titleText;
	private ImageView backImage;
	ListView listView;
	Button submitButton;
	Button replyButton;
	private EditText replyEdit;
	FeedbackDetailAdapter replyAdapter;
	Context context;
	/**
	 * Both ids default to 0 when the intent lacks them; helper classes read them through the
	 * static getters below.
	 */
	private int orderId;
	private int recordId;
	OrderRecord feedBack;
	/**
	 * Created once by field initializers and reused on every submit; the reply pair runs first and
	 * the reload pair is chained from its callback.
	 */
	Callable<Object> replyLoader =  new AddFeedbackRecordTask(FeedBackChildDetailActivity.this);
	Callback<Object> replyCallback = new FeedBackChildDetailActivity$2(FeedBackChildDetailActivity.this);
	Callable<Object> submitLoader =  new GetFeedbackTask(FeedBackChildDetailActivity.this);
	Callback<Object> submitCallback = new FeedBackChildDetailActivity$4(FeedBackChildDetailActivity.this);
	public static EditText getReplyEdit(FeedBackChildDetailActivity activity) {
		return activity.replyEdit;
	}
	public static int getOrderId(FeedBackChildDetailActivity activity) {
		return activity.orderId;
	}
	public static int getRecordId(FeedBackChildDetailActivity activity) {
		return activity.recordId;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		orderId = getIntent().getIntExtra("orderId",0);
		recordId = getIntent().getIntExtra("recordId",0);
		context = FeedBackChildDetailActivity.this;
		initData();
	}
	@Override
	protected final void initData()
	{
		listView = (ListView) findViewById(R.id.listview);

		replyButton = (Button) findViewById(R.id.btn_reply);
		replyEdit = (EditText) findViewById(R.id.reply_edit);
		titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
		submitButton = (Button) findViewById(R.id.reply_submit);
		titleText.setText("反馈详情");
		backImage.setOnClickListener(this);
		// The screen starts with whatever FeedBackDetailActivity's static field holds when it
		// opens.
		feedBack = FeedBackDetailActivity.detailData;
		replyAdapter = new FeedbackDetailAdapter(FeedBackChildDetailActivity.this,feedBack);
		listView.setAdapter(replyAdapter);
		replyButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}
	/**
	 * Left empty because initData does the view lookups.
	 */
	@Override
	protected final void initViews()
	{
	}
	@Override
	public void onClick(View v){
		switch (v.getId()){

			case R.id.headtitleplus_backimage:
				finish();
				break;
			case R.id.btn_reply:
				replyButton.setVisibility(View.GONE);
				replyEdit.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.VISIBLE);
				break;
			case R.id.reply_submit:
				// The activity itself is passed as the runner's context.
				TaskRunner.runSilently(context,replyLoader,replyCallback);
				break;
		}
	}
}
