/*
 * Keeps each link the HTML info page opens inside the same WebView by loading it directly, and
 * ignores any reported load errors.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradador.ksjk.ui.HtmlInfoActivity;

public final class HtmlInfoWebClient extends WebViewClient {

	final HtmlInfoActivity activity;
	public HtmlInfoWebClient(HtmlInfoActivity activity) {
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
