package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

/**
 * Gives a loaded bitmap to the image view in the container tagged with its URL. No match or no
 * bitmap means nothing is changed.
 */
final class CartImageCallback implements NativeImageLoader$NativeImageCallBack {

	final CartItemViewBuilder owner;

	CartImageCallback(CartItemViewBuilder owner) {
		this.owner = owner;
	}

	@Override
	public final void onImageLoader(Bitmap bitmap, String url) {
		ImageView mImageView = (ImageView) owner.container
				.findViewWithTag(url);
		if (bitmap != null && mImageView != null)
			mImageView.setImageBitmap(bitmap);
	}
}
