package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;

/**
 * Configuration of the image loader, handed on to universal-image-loader's
 * ImageLoaderConfiguration.Builder; build() gives the configuration for ImageLoaderInstance.init.
 */
public final class ImageLoaderConfigBuilder {
	private final ImageLoaderConfiguration.Builder builder;
	private DiskCacheFileNameGen diskCacheFileNameGen;
	private int maxFileCount = 0;

	public ImageLoaderConfigBuilder(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** Loads images on threads of lower priority than the UI. */
	public void lowerThreadPriority() {
		builder.threadPriority(Thread.NORM_PRIORITY - 2);
	}

	/** Keeps one size of each image in memory. */
	public void denyCacheMultipleSizes() {
		builder.denyCacheImageMultipleSizesInMemory();
	}

	public void imageCountLimiter(ImageCountLimiter limiter) {
		maxFileCount = limiter.maxFileCount;
	}

	/** Loads the most recently asked images first. */
	public void useLifoProcessing() {
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
	}

	public void enableLogging() {
		builder.writeDebugLogs();
	}

	public void diskCacheFileNameGen(DiskCacheFileNameGen fileNameGen) {
		diskCacheFileNameGen = fileNameGen;
	}

	public void memoryCacheGen(MemoryCacheGen memoryCache) {
		builder.memoryCache(memoryCache);
	}

	public void imageDownloader(ImageDownloader downloader) {
		builder.imageDownloader(downloader);
	}

	public void defaultDisplayOptions(DisplayImageOptions options) {
		builder.defaultDisplayImageOptions(options);
	}

	/**
	 * The disk cache goes in the directory of the file name generator, limited to the image count
	 * when one was given.
	 */
	public ImageLoaderConfiguration build() {
		if (diskCacheFileNameGen != null) {
			try {
				builder.diskCache(new LruDiskCache(diskCacheFileNameGen.cacheDir, null, diskCacheFileNameGen, 0, maxFileCount));
			} catch (IOException e) {
				builder.diskCache(new UnlimitedDiskCache(diskCacheFileNameGen.cacheDir, null, diskCacheFileNameGen));
			}
		}
		return builder.build();
	}
}
