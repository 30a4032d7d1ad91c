/*
 * Receives images loaded for the inquiry screen and puts each into the view whose tag matches,
 * looked up from the root of the thumbnail view's hierarchy.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bradador.ksjk.ui.InquiryActivity;
import com.bradador.ksjk.utils.ImageUtil;

public final class InquiryImageCallback implements ImageUtil.ImageCallback {

	final InquiryActivity activity;
	public InquiryImageCallback(InquiryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void loadImage(Bitmap bitmap, String tag) {
		try
		{
			View mView = InquiryActivity.getThumbnailView(activity).getRootView().findViewWithTag(tag);
			ImageView imageView = (ImageView)mView;
			imageView.setImageBitmap(bitmap);
		}
		catch(NullPointerException e)
		{
			// When no view has that tag, the lookup yields null, and the resulting exception is
			// logged instead of rethrown.
			Log.e("error", "ImageView = null");
		}
	}
}
