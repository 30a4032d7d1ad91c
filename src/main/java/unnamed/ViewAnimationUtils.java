/*
 * Static wrappers that pass each value straight to the matching View setter, which changes the
 * view at once.
 */
package unnamed;

import android.view.View;

/**
 * Sets the animated properties of a view.
 */
public final class ViewAnimationUtils {
	public static void setScaleX(View view, float scaleX) {
		view.setScaleX(scaleX);
	}

	public static void setScaleY(View view, float scaleY) {
		view.setScaleY(scaleY);
	}

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}
}
