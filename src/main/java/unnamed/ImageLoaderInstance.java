package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's image loader: the universal-image-loader singleton (init(config), displayImage(uri,
 * imageView)).
 */
public final class ImageLoaderInstance {
	public static ImageLoader getInstance() {
		return ImageLoader.getInstance();
	}
}
