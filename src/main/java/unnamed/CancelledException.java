package unnamed;

/**
 * Set as a task's error when the task was cancelled, so its callback is not called.
 */
public final class CancelledException extends Exception {
	public CancelledException() {
		super("task cancelled");
	}
}
