package unnamed;

/**
 * Told by ScrollLayout when its current screen changes.
 */
public interface PageChangeListener2 {
	void onScreenChanged();
}
