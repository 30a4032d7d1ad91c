/*
 * A bridge object whose annotated methods the health WebView's page script can call. It opens the
 * health store, hands the page the activity's survey data as text, and closes the screen once a
 * submission succeeds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.bradador.ksjk.ui.HealthWebviewActivity;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

public final class SatisfyJsInterface {
	Context mContxt;
	final HealthWebviewActivity activity;
	public SatisfyJsInterface(HealthWebviewActivity activity, Context c) {
		this.activity = activity;
		mContxt = c;
	}
	
	
	@JavascriptInterface
	public final void toHealthStoreMainActivity() {
		Intent action = new Intent();
		action.setClass(activity, HealthStoreMainActivity.class);
		activity.startActivity(action);
	}
	
	@JavascriptInterface
	public final String getSatisfyData() {
		return activity.DataSend.toString();
	}
	
	@JavascriptInterface
	public final void getSatisfyResult(int result) {
		// Only result 1 counts as success, which shows a submitted toast and finishes the screen;
		// any other value does nothing.
		if(result ==1) {
			Toast.makeText(mContxt, "提交成功", Toast.LENGTH_LONG).show();
			activity.finish();
		} 
	}

}
