/*
 * Caches one grid cell's image and text views.
 */
package unnamed;

import android.widget.TextView;

import com.bradador.ksjk.widgets.MyImageView;

final class ProductViewHolder {
	MyImageView productImage;
	TextView specView, nameView, priceView;
}
