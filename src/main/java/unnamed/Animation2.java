package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A prepared view animation (see ClickEffect): start(listener) plays it and tells the listener
 * when it starts and ends.
 */
public final class Animation2 {
	private final Animator animator;

	Animation2(Animator animator) {
		this.animator = animator;
	}

	public void start(final AnimationListenerBase listener) {
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.onAnimationStart(Animation2.this);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.onAnimationEnd(Animation2.this);
			}
		});
		animator.start();
	}
}
