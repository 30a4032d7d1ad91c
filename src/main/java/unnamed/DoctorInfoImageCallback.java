/*
 * Delivers a downloaded bitmap to the image view in the avatar view that carries the image's URL
 * as its tag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bradador.ksjk.ui.DoctorInfoShowActivity;
import com.bradador.ksjk.utils.ImageUtil;

public final class DoctorInfoImageCallback implements ImageUtil.ImageCallback {
    final DoctorInfoShowActivity activity;

    public DoctorInfoImageCallback(DoctorInfoShowActivity doctorInfoShowActivity) {
        this.activity = doctorInfoShowActivity;
    }

    @Override
    public final void loadImage(Bitmap img, String imageUrl) {
        // findViewWithTag returns null when neither the avatar view nor its children carry this
        // URL tag; the resulting NullPointerException is caught and logged, so the bitmap is
        // simply dropped.
        try {
            ((ImageView) DoctorInfoShowActivity.getAvatarImage(this.activity).findViewWithTag(imageUrl)).setImageBitmap(img);
        } catch (NullPointerException e) {
            Log.e("error", "ImageView = null");
        }
    }
}
