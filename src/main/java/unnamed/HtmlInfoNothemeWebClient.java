/*
 * Loads every link of the HtmlInfoActivity_notheme WebView in place and returns true, so the view
 * does not handle it a second time; reported errors are received and dropped.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradador.ksjk.ui.HtmlInfoActivity_notheme;

public final class HtmlInfoNothemeWebClient extends WebViewClient {

	final HtmlInfoActivity_notheme activity;
	
	public HtmlInfoNothemeWebClient(HtmlInfoActivity_notheme activity) {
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
