/*
 * Image-loader callback that sets a downloaded bitmap on the category list's ImageView whose tag
 * equals the image URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bradador.ksjk.ui.CatagoriedStoreCatagoryActivity;
import com.bradador.ksjk.utils.ImageUtil.ImageCallback;

public final class CatagoryImageCallback implements ImageCallback {

	final CatagoriedStoreCatagoryActivity activity;

	public CatagoryImageCallback(CatagoriedStoreCatagoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadImage(Bitmap bmp, String url) {
		// findViewWithTag returns null when no current row carries this URL; the resulting
		// NullPointerException is caught and only logged.
		try {
			((ImageView) CatagoriedStoreCatagoryActivity.getListView(activity)
					.findViewWithTag(url)).setImageBitmap(bmp);
		} catch (NullPointerException e) {
			Log.e("error", "ImageView = null");
		}
	}

}
