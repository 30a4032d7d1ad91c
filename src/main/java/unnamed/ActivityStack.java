package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The shared image loader (universal-image-loader) as the activities see it: whether it is set
 * up, and clearing it when the app exits.
 */
public final class ActivityStack {
	private static ActivityStack instance;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/** True once ImageLoaderHelper.initImageLoader has configured the loader. */
	public boolean isInitialized() {
		return ImageLoader.getInstance().isInited();
	}

	/** Drops the images cached in memory (nothing to do before the loader is set up). */
	public void clear() {
		if (isInitialized()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	/** Drops the images cached in memory and on disk. */
	public void clearAll() {
		if (isInitialized()) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
		}
	}

	/** Stops every running or waiting image load and drops the memory cache. */
	public void exitAll() {
		if (isInitialized()) {
			ImageLoader.getInstance().stop();
			ImageLoader.getInstance().clearMemoryCache();
		}
	}
}
