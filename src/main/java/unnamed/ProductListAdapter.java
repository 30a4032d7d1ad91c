/*
 * Shows a list of products, one row per item, each with name, description, price, specifications
 * and a thumbnail. Row views are reused through a ProductViewHolder2 kept in the view tag, so
 * child lookups happen only when a row is first inflated. Thumbnails load through ImageUtil with
 * the callback given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.ImageUtil;
import com.bradador.ksjk.utils.ImageUtil.ImageCallback;

import java.util.List;

public final class ProductListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Read on every call, so the list the caller passed in remains the backing data.
	 */
	List<Product> products;
	private LayoutInflater inflater;
	private ImageCallback imageCallback;
	public ProductListAdapter(Context context, List<Product> products, ImageCallback imageCallback) {
		super();
		this.context = context;
		this.products = products;
		this.inflater = LayoutInflater.from(context);
		this.imageCallback = imageCallback;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProductViewHolder2 productViewHolder;
		Product product = products.get(position); 

		// A null convertView means a fresh row: inflate the layout, find each child view once and
		// store the holder in the tag.
		if (convertView == null) {
			productViewHolder = new ProductViewHolder2();
			// 获取list_item布局文件的视图
			convertView = inflater.inflate(R.layout.listitem_catagoried_product, null);
			// 获取控件对象
			productViewHolder.productName = (TextView) convertView
					.findViewById(R.id.tvProductName);
			productViewHolder.description = (TextView) convertView
					.findViewById(R.id.tvDescription);
			productViewHolder.availableNum = (TextView) convertView
					.findViewById(R.id.tvAvailableNum);
			productViewHolder.specifications = (TextView) convertView
					.findViewById(R.id.tvSpecifications);
			productViewHolder.price = (TextView) convertView
					.findViewById(R.id.tvPrice);
			productViewHolder.productImage = (ImageView) convertView
					.findViewById(R.id.imgProduct);
			// 设置控件集到convertView
			convertView.setTag(productViewHolder);
		} else {
			productViewHolder = (ProductViewHolder2) convertView.getTag();
		} 
		
		productViewHolder.productName.setText(product.getName());
		productViewHolder.description.setText(product.getDescription());
		// Price and specifications follow fixed label prefixes; each value is concatenated as is,
		// so a null prints as "null".
		productViewHolder.price.setText("价格:￥"+product.getPrice());
		productViewHolder.specifications.setText("规格:"+product.getSpecifications());
		
		// 下载预览图片  
		String pictureUrl = product.getPictureUrl();
		// A null or empty URL shows the placeholder image; setting it here also replaces any
		// picture left from the row's earlier use.
		if (pictureUrl != null && !pictureUrl.equals("")) {
			// The last argument is passed as false; its meaning is defined in ImageUtil.
			ImageUtil.setThumbnailView(pictureUrl, productViewHolder.productImage, context, imageCallback, false);
		} else {
			productViewHolder.productImage.setImageResource(R.drawable.product_empty_picture);
		}
		
		return convertView;
	}

}
