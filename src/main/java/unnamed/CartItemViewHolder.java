/*
 * Caches the views of one cart row; CartItemViewBuilder stores it in the row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.widgets.MyImageView;

final class CartItemViewHolder {
	ImageView selectImage;
	View editLayout, commitLayout;
	MyImageView productImage;
	TextView descView, nameView, priceView, accountsView, plusAccountView;
}
