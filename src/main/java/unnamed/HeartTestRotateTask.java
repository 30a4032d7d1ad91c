/*
 * Turns the heart view one degree per tick and re-posts itself every 10 ms until its callbacks are
 * removed. The shared angle wraps from 360 back to 0, so it always stays between 0 and just under
 * 360.
 */
package unnamed;

import com.bradador.ksjk.ui.HearttestActivity;

public final class HeartTestRotateTask implements Runnable {
	final HearttestActivity activity;
	public HeartTestRotateTask(HearttestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HearttestActivity.setRotationAngle(activity, HearttestActivity.getRotationAngle(activity)+1.0f);
		if (HearttestActivity.getRotationAngle(activity) >= 360.0f)
	
			HearttestActivity.setRotationAngle(activity, 0.0f);
	
		activity.heartView.setRotation(HearttestActivity.getRotationAngle(activity));
		activity.handler.postDelayed(this, 10);
	}
}
