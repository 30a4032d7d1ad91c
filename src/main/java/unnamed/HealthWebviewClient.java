/*
 * Routes link clicks in the health WebView. Telephone links go to an external view intent, and
 * every other URL is loaded in the same view while the activity's history depth counter is
 * updated.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradador.ksjk.ui.HealthWebviewActivity;

public final class HealthWebviewClient extends WebViewClient {

	final HealthWebviewActivity activity;
	private HealthWebviewClient(HealthWebviewActivity activity) {
		this.activity = activity;
	}

	public HealthWebviewClient(HealthWebviewActivity activity, HealthWebviewClient other) {
		this(activity);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("info healthwebview  151"," url : " +  url);
		if(url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));    
			activity.startActivity(intent);   
		}
		else {
			view.loadUrl(url);
			// A URL containing index, in any letter case, resets the depth to 1; any other URL
			// adds one, so an index page followed by two more pages gives a depth of 3.
			if(url.toLowerCase().contains("index")) {
				HealthWebviewActivity.setHistoryDepth(activity, 1);
			}
			else {
				HealthWebviewActivity.setHistoryDepth(activity, HealthWebviewActivity.getHistoryDepth(activity) + 1);
			}
		}

		return true;
	}
	

	@SuppressLint("NewApi")
	@Override
	public final WebResourceResponse shouldInterceptRequest(
			WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}

}
