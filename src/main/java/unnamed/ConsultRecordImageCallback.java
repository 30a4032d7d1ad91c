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

    ConsultRecordImageCallback(ConsultRecordAdapter consultrecordadapter)
    {
        adapter = consultrecordadapter;
    }

    @Override
    public final void loadImage(Bitmap bitmap, String s)
    {
        try
        {
            // Search from the root of lastThumb's hierarchy so any thumbnail tagged s can match.
            ImageView imageview = (ImageView)adapter.lastThumb.getRootView().findViewWithTag(s);
            imageview.setImageBitmap(bitmap);
        }
        catch(NullPointerException nullpointerexception)
        {
            Log.e("error", "ImageView = null");
        }
    }
}
