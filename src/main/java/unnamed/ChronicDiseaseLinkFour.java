/*
 * Click action that opens HealthWebviewActivity on the page at AppConfig.chronicTnbUrl, titled as
 * in the class comment.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.bradador.ksjk.ui.ChronicDiseaseActivity;
import com.bradador.ksjk.ui.HealthWebviewActivity;

/**
 * 糖尿病
 */
public final class ChronicDiseaseLinkFour implements ClickIntentListener {
	final ChronicDiseaseActivity activity;

	public ChronicDiseaseLinkFour(ChronicDiseaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void open() {
		// label, extras and the host intent are fields shared on the activity, so each link
		// overwrites what an earlier click left there. The Bundle travels under "setinfo" with
		// "url" and "title" keys.
		activity.label = AppConfig.chronicTnbUrl;
		activity.extras = new Bundle();
		activity.extras.putString("url", activity.label);
		activity.extras.putString("title", "糖尿病");
		ChronicDiseaseActivity.setHostIntent(activity, new Intent(activity, HealthWebviewActivity.class));
		ChronicDiseaseActivity.getHostIntent(activity).putExtra("setinfo", activity.extras);
		activity.startActivity(ChronicDiseaseActivity.getHostIntent(activity));
	}
	
}
