package unnamed;

/**
 * Listener of an Animation2; a subclass overrides the events it needs.
 */
public abstract class AnimationListenerBase {
	public void onAnimationStart(Animation2 animation) {
	}

	public void onAnimationEnd(Animation2 animation) {
	}
}
