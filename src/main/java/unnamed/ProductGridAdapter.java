/*
 * Feeds ProductItem entries into a grid and reuses each cell's ProductViewHolder through its tag.
 * Cells show name, description and price, and an external price shows 非固定价格 instead of a number.
 * Pictures come from NativeImageLoader, which uses the size field that ProductSizeListener updates
 * from the image view's measurements. A bitmap that arrives later is placed by
 * ProductImageCallback, which searches the grid for the view tagged with the picture URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.NativeImageLoader;
import com.bradador.ksjk.widgets.MyImageView;

import java.util.ArrayList;

/**
 * 商品适配器
 * 
 * 
 */
public final class ProductGridAdapter extends BaseAdapter {

	/**
	 * Shared by all cells: it holds the last size any cell's image view reported, starting at
	 * (0,0).
	 */
	Point size = new Point(0, 0);

	private Context context;

	private ArrayList<ProductItem> products = null;

	/**
	 * ProductImageCallback searches this grid for the image view tagged with the loaded URL.
	 */
	GridView gridView = null;

	public ProductGridAdapter(ArrayList<ProductItem> list, Context context,
			GridView grid) {
		products = list;
		this.context = context;
		this.gridView = grid;
	}

	public final int getCount() {
		return products.size();
	}

	public final Object getItem(int position) {
		return products.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View itemView, ViewGroup parent) {
		ProductViewHolder viewHolder = null;
		ProductItem product = products.get(position);

		if (itemView == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			itemView = mInflater.inflate(R.layout.ext_gridview_item, null);
			viewHolder = new ProductViewHolder();
			TextView nameView = (TextView) itemView
					.findViewById(R.id.tv_product_name);
			viewHolder.nameView = nameView;
			viewHolder.priceView = ((TextView) itemView
					.findViewById(R.id.tv_product_price));
			viewHolder.productImage = ((MyImageView) itemView
					.findViewById(R.id.iv_product_img));
			viewHolder.productImage
					.setOnMeasureListener(new ProductSizeListener(this));
			itemView.setTag(viewHolder);
		} else {
			viewHolder = (ProductViewHolder) itemView.getTag();
		}
		viewHolder.nameView.setText(product.getName());
		viewHolder.specView.setText(((product.getShortDescription())
				.equalsIgnoreCase("null")) ? "" : product.getShortDescription());
		if (product.isExternalPrice()) {
			viewHolder.priceView.setText("非固定价格");
		} else {
			viewHolder.priceView.setText(product.getPrice());
		}
		final String path = product.getPictureUrl();
		// The tag must be set before the load: a recycled cell now carries the new URL, so a late
		// bitmap for the old URL no longer finds it.
		viewHolder.productImage.setTag(path);
		Bitmap bitmap = new NativeImageLoader().loadNativeImage(path, size,
				new ProductImageCallback(ProductGridAdapter.this));
		// A cached bitmap is shown at once; otherwise the placeholder stays until the callback
		// replaces it.
		if (bitmap != null) {
			viewHolder.productImage.setImageBitmap(bitmap);
		} else {
			viewHolder.productImage
					.setImageResource(R.drawable.product_empty_picture);
		}
		return itemView;
	}

}
