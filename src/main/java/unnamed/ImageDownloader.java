package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Fetches images by URI (http(s)://, file://, content://, assets://, drawable://) with the
 * default timeouts. The byte argument of the caller carries no setting and is not used.
 */
public final class ImageDownloader extends BaseImageDownloader {
	public ImageDownloader(Context context, byte unused) {
		super(context);
	}
}
