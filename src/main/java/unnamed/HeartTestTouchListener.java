/*
 * Drives the heart-test wheel. Pressing starts the rotation task, a cancelled gesture stops it,
 * and lifting the finger stops it and opens one of six test pages in the health WebView screen.
 * The page is chosen by the angle where the heart came to rest. The chosen URL and title go into a
 * setinfo bundle, and the intent that carries them is also stored on the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.bradador.ksjk.ui.HealthWebviewActivity;
import com.bradador.ksjk.ui.HearttestActivity;

public final class HeartTestTouchListener implements View.OnTouchListener {
	final HearttestActivity activity;
	public HeartTestTouchListener(HearttestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The first tick comes after 10 ms, and the task then re-posts itself at the same
			// delay.
			activity.handler.postDelayed(HearttestActivity.getRotateTask(activity), 10);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture stops the spin without opening any test.
			activity.handler.removeCallbacks(HearttestActivity.getRotateTask(activity));
			break;
		case MotionEvent.ACTION_UP:
			Bundle bundle = new Bundle();
			activity.handler.removeCallbacks(HearttestActivity.getRotateTask(activity));
			// The angle always lies in 0 to under 360, and the branches split it into 60-degree
			// sectors: above 330 or up to 30 opens health, then the boundaries fall at 90, 150,
			// 210, 270 and 330. For example, 100 degrees opens the ability test, and 331 opens the
			// health test.
			if (HearttestActivity.getRotationAngle(activity) <= 30.0f || HearttestActivity.getRotationAngle(activity) > 330.0f) {
				String url = AppConfig.heartTestHealthUrl;
				bundle.putString("url", url);
				bundle.putString("title", "心测试——健康");
				HearttestActivity.setTestIntent(activity, new Intent(activity, HealthWebviewActivity.class));
				HearttestActivity.getTestIntent(activity).putExtra("setinfo", bundle);
				activity.startActivity(HearttestActivity.getTestIntent(activity));

			} else if (HearttestActivity.getRotationAngle(activity) <= 90.0f) {
				String url = AppConfig.heartTestLoveUrl;
				bundle.putString("url", url);
				bundle.putString("title", "心测试——爱情");
				HearttestActivity.setTestIntent(activity, new Intent(activity, HealthWebviewActivity.class));
				HearttestActivity.getTestIntent(activity).putExtra("setinfo", bundle);
				activity.startActivity(HearttestActivity.getTestIntent(activity));
			} else if (HearttestActivity.getRotationAngle(activity) <= 150.0f) {
				String url = AppConfig.heartTestAbilityUrl;
				bundle.putString("url", url);
				bundle.putString("title", "心测试——能力");
				HearttestActivity.setTestIntent(activity, new Intent(activity, HealthWebviewActivity.class));
				HearttestActivity.getTestIntent(activity).putExtra("setinfo", bundle);
				activity.startActivity(HearttestActivity.getTestIntent(activity));
			} else if (HearttestActivity.getRotationAngle(activity) <= 210.0f) {
				String url = AppConfig.heartTestIqUrl;
				bundle.putString("url", url);
				bundle.putString("title", "心测试——智力");
				HearttestActivity.setTestIntent(activity, new Intent(activity, HealthWebviewActivity.class));
				HearttestActivity.getTestIntent(activity).putExtra("setinfo", bundle);
				activity.startActivity(HearttestActivity.getTestIntent(activity));
			} else if (HearttestActivity.getRotationAngle(activity) <= 270.0f) {
				String url = AppConfig.heartTestEqUrl;
				bundle.putString("url", url);
				bundle.putString("title", "心测试——情商");
				HearttestActivity.setTestIntent(activity, new Intent(activity, HealthWebviewActivity.class));
				HearttestActivity.getTestIntent(activity).putExtra("setinfo", bundle);
				activity.startActivity(HearttestActivity.getTestIntent(activity));
			} else {
				// Angles above 270 and up to 330 fall through to the character test.
				String url = AppConfig.heartTestCharacterUrl;
				bundle.putString("url", url);
				bundle.putString("title", "心测试——性格");
				HearttestActivity.setTestIntent(activity, new Intent(activity, HealthWebviewActivity.class));
				HearttestActivity.getTestIntent(activity).putExtra("setinfo", bundle);
				activity.startActivity(HearttestActivity.getTestIntent(activity));
			}
			break;
		}
		// Returning false for every action leaves the events to the view's own handling.
		return false;
	}

}
