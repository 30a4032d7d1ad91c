package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Short feedback effect on a clicked view: ClickEffect.of(view).colorPulse().alphaPulse()
 * .prepare().start(listener). The effects play together and leave the view as it was.
 */
public final class ClickEffect {
	private static final long DURATION = 200L;

	private final View view;
	private final List<Animator> animators = new ArrayList<Animator>();

	private ClickEffect(View view) {
		this.view = view;
	}

	public static ClickEffect of(View view) {
		return new ClickEffect(view);
	}

	/** Darkens the view's background for a moment (nothing when it has none). */
	public ClickEffect colorPulse() {
		final Drawable background = view.getBackground();
		if (background == null) {
			return this;
		}
		ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), 0x00000000, 0x40000000, 0x00000000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				background.setColorFilter((Integer) animation.getAnimatedValue(), PorterDuff.Mode.SRC_ATOP);
				view.invalidate();
			}
		});
		animator.addListener(new android.animation.AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				background.clearColorFilter();
			}
		});
		animators.add(animator);
		return this;
	}

	/** Fades the view out a little and back in. */
	public ClickEffect alphaPulse() {
		animators.add(ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.6F, 1.0F));
		return this;
	}

	/** Puts the chosen effects together into one animation. */
	public Animation2 prepare() {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(DURATION);
		return new Animation2(set);
	}
}
