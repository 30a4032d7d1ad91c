/*
 * Caches one order row's views, including the four action buttons whose visibility
 * OrderListAdapter sets on each bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OrderViewHolder
{
  View buttonLayout;
  ImageView deleteButton;
  TextView moneyText;
  TextView timeText;
  ImageView payButton;
  LinearLayout productsLayout;
  TextView numberText;
  ImageView notifyButton;
  ImageView acceptButton;
  TextView statusText;
}
