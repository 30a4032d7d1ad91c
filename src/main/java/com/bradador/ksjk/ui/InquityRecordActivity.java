/*
 * Shows the details of one consultation order. onCreate reads the "orderid" extra into orderId,
 * starts OrderRecordTask through TaskRunner, and initData finds the list, sets the title and wires
 * the back button. The callback wraps the response's "Data" object in an OrderRecord and shows it
 * through a ConsultRecordAdapter. The static getOrderId exposes the id outside the class, and back
 * returns result code 1.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Callable;

import unnamed.ConsultRecordAdapter;
import unnamed.OrderRecord;
import unnamed.OrderRecordTask;
import unnamed.TaskRunner;

/*
 * 问诊订单Activity
 */
public class InquityRecordActivity extends BaseActivity implements View.OnClickListener {
	ListView recordList;
	ConsultRecordAdapter adapter; 
    OrderRecord detail;
    /**
     * 0 when the intent has no extras or no "orderid" key.
     */
    private int orderId;
    public static InquityRecordActivity instance = null;
    Context context = null;
    
    Callable<Object> loadTask = new OrderRecordTask(this);
    Callback<Object> loadCallback = new Callback<Object>() {
	    public void onCallback(Object result) {
	    try {
	    	JSONObject resultJson = (JSONObject)result;
	    	if(resultJson == null || !resultJson.getBoolean("Suc") || resultJson.optInt("ErrCode") != 0) {
	    		return;
	    	}
	        // getJSONObject throws when "Data" is missing or is not an object; the catch then logs
	        // it, and no adapter is set.
	        JSONObject data = resultJson.getJSONObject("Data");
	        if(data != null) {
	            detail = new OrderRecord(data);
	            if(detail != null) {
	                adapter = new ConsultRecordAdapter(InquityRecordActivity.this, detail);
	                recordList.setAdapter(adapter);
	            }
	        }
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquity_record);

		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			orderId = bundle.getInt("orderid");
		}
		
		Log.i("orderid", " "+orderId);
		instance =  this;
		context = this;

		// The callback writes to recordList, which is assigned in initData, called just after the
		// task is started.
		TaskRunner.runSilently(context, loadTask, loadCallback);
		initData();
	}

    @Override
    protected final void initViews() {
		
	}
	
	@Override
	protected final void initData() {
		recordList = (ListView) findViewById(R.id.inquity_record_listview);
		findViewById(R.id.headtitleplus_backimage).setOnClickListener(this);
		((TextView)findViewById(R.id.headtitleplus_titleText)).setText("问诊记录");
	}

	public static int getOrderId(InquityRecordActivity activity) {
		return activity.orderId;
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()) {
		case R.id.headtitleplus_backimage:
		    Intent intent = new Intent(context,InquiryRecordListActivity.class);
		    // The intent names InquiryRecordListActivity but only travels as result data with code
		    // 1; nothing is started here.
		    instance.setResult(1, intent);
		    instance.finish();
			break;
		default:
			break;
		}
	}
}
