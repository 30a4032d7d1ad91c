/*
 * Only the end event does anything; the start and repeat callbacks are empty.
 */
package unnamed;

import android.view.animation.Animation;

import com.bradador.ksjk.ui.HomeActivity;
import com.bradador.ksjk.ui.SplashActivity;

/**
 * When the splash animation ends, opens the home screen and closes the splash.
 */
public final class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	public SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Finishing after the start call takes the splash off the back stack, so Back from home
		// does not reopen it.
		SplashActivity.openActivity(activity, HomeActivity.class);
		activity.finish();
	}
}
