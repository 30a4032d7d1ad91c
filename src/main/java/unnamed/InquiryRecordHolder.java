/*
 * Caches the four text views and the thumbnail of one inquiry record row, stored as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class InquiryRecordHolder
{

    InquiryRecordHolder()
    {
    }

    public TextView nameText;
    public TextView typeText;
    public TextView dateText;
    public TextView statusText;
    public ImageView thumbView;
}
