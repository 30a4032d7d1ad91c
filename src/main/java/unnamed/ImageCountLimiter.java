package unnamed;

/**
 * Limit on the number of image files kept in the disk cache.
 */
public final class ImageCountLimiter {
	public static final int DEFAULT_MAX_FILE_COUNT = 100;

	final int maxFileCount;

	public ImageCountLimiter() {
		this(DEFAULT_MAX_FILE_COUNT);
	}

	public ImageCountLimiter(int maxFileCount) {
		this.maxFileCount = maxFileCount;
	}
}
