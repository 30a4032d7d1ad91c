package unnamed;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Display options of the image loader, set as fields and turned into universal-image-loader's
 * DisplayImageOptions by build().
 */
public final class DisplayOptionsBuilder {
	public ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
	/** Shown while loading, for an empty URI and on failure (0 = none). */
	public int stubImageRes = 0;
	public int emptyUriImageRes = 0;
	public int failImageRes = 0;
	public boolean cacheInMemory = false;
	public boolean cacheOnDisk = false;
	public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

	public DisplayImageOptions build() {
		return new DisplayImageOptions.Builder()
				.imageScaleType(imageScaleType)
				.showImageOnLoading(stubImageRes)
				.showImageForEmptyUri(emptyUriImageRes)
				.showImageOnFail(failImageRes)
				.cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisk)
				.decodingOptions(decodingOptions)
				.build();
	}
}
