/*
 * Caches one relation row's views so that getView looks them up only when a row is inflated.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RelationViewHolder
{
  RelativeLayout leftLayout;
  RelativeLayout rightLayout;
  TextView titleText;
  TextView messageText;
  TextView timeText;
  ImageView sexIcon;
  ImageView editIcon;
  TextView rightText;
}
