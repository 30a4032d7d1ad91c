/*
 * Caches one goods row's three text views.
 */
package unnamed;

import android.widget.TextView;

final class GoodsViewHolder {
	TextView nameView, dateView, numView;
}
