package unnamed;

/**
 * Scale types for DisplayOptionsBuilder.imageScaleType (universal-image-loader's).
 */
public final class ImageScaleType {
	/** Decode the image scaled down to exactly the target view size. */
	public static final com.nostra13.universalimageloader.core.assist.ImageScaleType EXACTLY =
			com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY;
}
