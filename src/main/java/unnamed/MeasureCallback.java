package unnamed;

/**
 * Told by MyImageView of its measured width and height.
 */
public interface MeasureCallback {
	void onMeasure(int width, int height);
}
