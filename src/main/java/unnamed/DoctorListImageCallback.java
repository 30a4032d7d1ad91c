/*
 * Delivers a downloaded bitmap to the doctor list row image view that carries the image's URL as
 * its tag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bradador.ksjk.ui.DoctorListShowActivity;
import com.bradador.ksjk.utils.ImageUtil;

public final class DoctorListImageCallback implements ImageUtil.ImageCallback {
    final DoctorListShowActivity activity;

    public DoctorListImageCallback(DoctorListShowActivity doctorListShowActivity) {
        this.activity = doctorListShowActivity;
    }

    @Override
    public final void loadImage(Bitmap img, String imageUrl) {
        // findViewWithTag returns null when no view in the list carries this URL tag; the
        // resulting NullPointerException is caught and logged, so the bitmap is simply dropped.
        try {
            ((ImageView) DoctorListShowActivity.getListView(this.activity).findViewWithTag(imageUrl)).setImageBitmap(img);
        } catch (NullPointerException e) {
            Log.e("error", "ImageView = null");
        }
    }
}
