/*
 * Puts a loaded photo into the grid cell whose tag equals the URL. If the bitmap is null or
 * gridView no longer holds a view with that tag, nothing changes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

final class DoctorImageCallback
    implements NativeImageLoader$NativeImageCallBack
{

    final DoctorGridAdapter adapter;

    DoctorImageCallback(DoctorGridAdapter gridAdapter)
    {
        adapter = gridAdapter;
    }

    @Override
    public final void onImageLoader(Bitmap bitmap, String url)
    {
        ImageView photoView = (ImageView)adapter.gridView.findViewWithTag(url);
        if(bitmap != null && photoView != null)
            photoView.setImageBitmap(bitmap);
    }
}
