/*
 * Shows load progress for the HtmlInfoActivity_notheme screen, with a loading title during the
 * load and the app name once progress reaches 100.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.HtmlInfoActivity_notheme;

public final class HtmlInfoNothemeChromeClient extends WebChromeClient {

	final HtmlInfoActivity_notheme activity;
	public HtmlInfoNothemeChromeClient(HtmlInfoActivity_notheme activity) {
		this.activity   = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		
		activity.owner.setTitle("Loading...");
		// For example, progress 80 sets 8000 of the window's 10000 maximum.
		activity.owner.setProgress(newProgress*100);
		
		if(newProgress == 100){
			activity.owner.setTitle(R.string.app_name);
		}
	}	
}
