/*
 * Keeps navigation inside the healthy-life WebView: the view loads each requested URL itself and
 * reports it as handled, and load errors are ignored.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradador.ksjk.ui.HealthyLifeActivity;

public final class HealthyLifeWebClient extends WebViewClient {

	final HealthyLifeActivity activity;
	
	public HealthyLifeWebClient(HealthyLifeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}	
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}
}
