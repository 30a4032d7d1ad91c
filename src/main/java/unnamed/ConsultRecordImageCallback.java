package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bradador.ksjk.utils.ImageUtil.ImageCallback;

/**
 * Applies a loaded bitmap to the view tagged with its URL, searching the hierarchy holding the adapter's lastThumb.
 */
final class ConsultRecordImageCallback
    implements ImageCallback
{

    final ConsultRecordAdapter adapter;

    ConsultRecordImageCallback(ConsultRecordAdapter recordAdapter)
    {
        adapter = recordAdapter;
    }

    @Override
    public final void loadImage(Bitmap bitmap, String s)
    {
        try
        {
            // Search from the root of lastThumb's hierarchy so any thumbnail tagged s can match.
            ImageView thumb = (ImageView)adapter.lastThumb.getRootView().findViewWithTag(s);
            thumb.setImageBitmap(bitmap);
        }
        catch(NullPointerException e)
        {
            Log.e("error", "ImageView = null");
        }
    }
}
