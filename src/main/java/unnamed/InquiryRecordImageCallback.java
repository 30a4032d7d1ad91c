package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bradador.ksjk.utils.ImageUtil.ImageCallback;

/**
 * Applies a loaded bitmap to the view tagged with its URL, searching from the adapter's last bound
 * thumbnail.
 */
final class InquiryRecordImageCallback
    implements ImageCallback
{

    final InquiryRecordAdapter adapter;

    InquiryRecordImageCallback(InquiryRecordAdapter recordAdapter)
    {
        adapter = recordAdapter;
    }

    @Override
    public final void loadImage(Bitmap bitmap, String s)
    {
        try
        {
            // An ImageView has no children, so search the whole hierarchy that thumbView
            // belongs to for the view carrying tag s.
            ImageView thumb = (ImageView)adapter.thumbView.getRootView().findViewWithTag(s);
            thumb.setImageBitmap(bitmap);
        }
        catch(NullPointerException e)
        {
            Log.e("error", "ImageView = null");
        }
    }
}
