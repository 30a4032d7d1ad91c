/*
 * Places a bitmap loaded for a URL into the grid's image view tagged with that URL; if no view
 * matches or the bitmap is null, nothing changes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

final class ProductImageCallback implements NativeImageLoader$NativeImageCallBack {

	final ProductGridAdapter owner;

	ProductImageCallback(ProductGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onImageLoader(Bitmap bitmap, String url) {
		ImageView mImageView = (ImageView) owner.gridView
				.findViewWithTag(url);
		if (bitmap != null && mImageView != null)
			mImageView.setImageBitmap(bitmap);
	}
}
