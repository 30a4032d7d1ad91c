/*
 * Shows page load progress in the owner activity's window, with a loading title until progress
 * reaches 100 and the app name after that.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.HealthyLifeActivity;

public final class HealthyLifeChromeClient extends WebChromeClient {

	final HealthyLifeActivity activity;
	
	public HealthyLifeChromeClient(HealthyLifeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		
		activity.owner.setTitle("Loading...");
		// Progress is scaled by 100 to the window's 0–10000 range; for example, 45 becomes 4500.
		activity.owner.setProgress(newProgress * 100);
		
		if(newProgress == 100){
			activity.owner.setTitle(R.string.app_name);
		}
	}	
}
