/*
 * Opens the checkup payment screen when the booking list sends code -1 with a BeginPayRequest
 * under "PayInfo"; other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.CheckupPayActivity;
import com.bradador.ksjk.ui.MyArrangeBookingListActivity;

public final class CheckupPayHandler extends Handler{
	final MyArrangeBookingListActivity activity;
	
	public CheckupPayHandler(MyArrangeBookingListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// The cast runs for every message, so this key must hold a BeginPayRequest or nothing at
		// all.
		BeginPayRequest payinfo = (BeginPayRequest)bundle.getSerializable("PayInfo");
		
        switch (msg.what) { 
        case -1: {
        	if (payinfo != null)
        	{
        		MyArrangeBookingListActivity.setStoredIntent(activity, new Intent(activity, CheckupPayActivity.class));
        		Bundle paybundle = new Bundle();
        		paybundle.putSerializable("PayInfo", payinfo);
        		MyArrangeBookingListActivity.getStoredIntent(activity).putExtras(paybundle);
        		// Started for a result with request code 1, so the booking list activity's result
        		// callback gets the payment screen's outcome under that code; a null pay info
        		// opens nothing.
        		activity.startActivityForResult(MyArrangeBookingListActivity.getStoredIntent(activity), 1);
        	}
        	
        	break;
        }
        }
	} 
}
