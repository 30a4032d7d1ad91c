/*
 * Feeds one page of a category's product grid; each cell shows the product's name, a price line
 * and a picture. Cells are recycled through ProductViewHolder3. The picture view is tagged with
 * its URL and requested from NativeImageLoader at imageSize, which MeasureListener sets from the
 * measured image width. A bitmap that is returned at once is shown directly. Otherwise a
 * placeholder appears, and ImageLoadCallback later fills the cell it finds by that tag.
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

public final class ProductGridAdapter2 extends BaseAdapter{
	/**
	 * Shared by every cell in this grid; it stays at (0,0) until an image view reports its
	 * measured width.
	 */
	Point imageSize = new Point(0, 0);

	private ArrayList<ProductItem> products = null;
	private Context context;
	GridView gridView = null;
	
	public ProductGridAdapter2(ArrayList<ProductItem> products, Context context, GridView gridView) {
		super();
		this.products = products;
		this.context = context;
		this.gridView = gridView;
	}
	
	@Override
	public final int getCount() {
		return products.size();
	}

	@Override
	public final Object getItem(int item) {
		return products.get(item);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder3 viewHolder = null;
		ProductItem p = products.get(position);
		View v = null;
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.ext_gridview_item, null);
			viewHolder = new ProductViewHolder3();
			viewHolder.nameView = (TextView) v
					.findViewById(R.id.tv_product_name);
			viewHolder.priceView = (TextView) v
					.findViewById(R.id.tv_product_price);
			viewHolder.image = (MyImageView) v.findViewById(R.id.iv_product_img);
			viewHolder.image.setOnMeasureListener(new MeasureListener(this));
			
			v.setTag(viewHolder);
		} else {
			v = convertView;
			viewHolder = (ProductViewHolder3) v.getTag();
		}
		viewHolder.nameView.setText(p.getName());
		String priceText="";
		// An external price shows a fixed label. Otherwise the text is "￥" plus the price, so
		// "12.5" becomes "￥12.5", and an empty price leaves the line blank.
		if (p.isExternalPrice())
		{
			priceText = "非固定价格";
		}
		else
		{
			if (!p.getPrice().isEmpty())
			{
				priceText = "￥"+p.getPrice();
			}
		}
		
		viewHolder.priceView.setText(priceText);
		
		String imageUrl = p.getPictureUrl();
		// The tag must be set before the load starts so the callback can find this view by URL.
		// Setting it also replaces a recycled cell's old URL.
		viewHolder.image.setTag(imageUrl);

		NativeImageLoader loader = new NativeImageLoader();
		Bitmap bitmap = loader.loadNativeImage(imageUrl, this.imageSize, new ImageLoadCallback(this));
		if (bitmap != null){
			viewHolder.image.setImageBitmap(bitmap);
		}
		else{
			viewHolder.image.setImageResource(R.drawable.product_empty_picture);
		}
		return v;
	}

}
