package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bradador.ksjk.utils.ImageUtil.ImageCallback;

/**
 * Applies a loaded bitmap to the view tagged with its URL, searching from the adapter's lastThumb.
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
            // lastThumb is an ImageView, so this matches only if it is itself the view tagged s.
            ImageView imageview = (ImageView)adapter.lastThumb.findViewWithTag(s);
            imageview.setImageBitmap(bitmap);
        }
        catch(NullPointerException nullpointerexception)
        {
            Log.e("error", "ImageView = null");
        }
    }
}
