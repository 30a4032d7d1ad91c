/*
 * Image-loader callback that sets a downloaded bitmap on the product list's ImageView whose tag
 * equals the image URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bradador.ksjk.ui.CatagoriedStoreProductActivity;
import com.bradador.ksjk.utils.ImageUtil.ImageCallback;

public final class ProductImageCallback2 implements ImageCallback {

	final CatagoriedStoreProductActivity activity;

	public ProductImageCallback2(CatagoriedStoreProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadImage(Bitmap bmp, String url) {
		// If no view carries that tag, findViewWithTag returns null, and the NullPointerException
		// is caught and logged, so that image is dropped.
		try {
			((ImageView) activity.listView.findViewWithTag(url)).setImageBitmap(bmp);
		} catch (NullPointerException e) {
			Log.e("error", "ImageView = null");
		}
	}

}
