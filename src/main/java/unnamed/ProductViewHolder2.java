/*
 * Holds the child views of one product row so a recycled row needs no lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ProductViewHolder2 {

	public TextView productName;
	public TextView description;
	public TextView specifications;
	public TextView price;
	public ImageView productImage;
	public TextView availableNum;

}
