/*
 * Caches one address row's views so they are looked up only once.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class AddressViewHolder {
	TextView nameView, phoneView, addressView;
	View iconView;
}
