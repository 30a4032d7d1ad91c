/*
 * Caches one card row's child views so that getView looks them up only once per inflated row.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CardInfoViewHolder
{
  TextView idText;
  TextView nameText;
  RelativeLayout actionLayout;
  TextView numText;
  TextView dateText;
  TextView priceText;
  RelativeLayout detailLayout;
  LinearLayout textLayout;
  
}
