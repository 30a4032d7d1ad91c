/*
 * Holds a grid cell's name, price and image views so getView can reuse them.
 */
package unnamed;

import android.widget.TextView;

import com.bradador.ksjk.widgets.MyImageView;

/*product view holder*/
final class ProductViewHolder3 {
	TextView nameView;
	TextView priceView;
	MyImageView image;
}
