package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

/**
 * Gives a loaded bitmap to its row's image view while that view is still tagged with its URL. No
 * match or no bitmap means nothing is changed.
 */
final class CartImageCallback implements NativeImageLoader$NativeImageCallBack {

	final ImageView view;

	CartImageCallback(ImageView view) {
		this.view = view;
	}

	@Override
	public final void onImageLoader(Bitmap bitmap, String url) {
		if (bitmap != null && url != null && url.equals(view.getTag()))
			view.setImageBitmap(bitmap);
	}
}
