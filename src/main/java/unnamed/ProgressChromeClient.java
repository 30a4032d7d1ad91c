package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bradador.ksjk.widgets.ProgressWebView;

/**
 * Shows the web view's own progress bar while a page loads and hides it when loading is done.
 */
public final class ProgressChromeClient extends WebChromeClient {

	final ProgressWebView webView;

	public ProgressChromeClient(ProgressWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		ProgressBar progressBar = ProgressWebView.getProgressBar(webView);
		if (newProgress == 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			if (progressBar.getVisibility() == View.GONE) {
				progressBar.setVisibility(View.VISIBLE);
			}
			progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
