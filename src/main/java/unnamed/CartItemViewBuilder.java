/*
 * Builds one standalone cart row for a single OrderItem: it inflates the row, fills in name,
 * price, quantity and an attribute summary, then starts loading the product picture.
 * CartSizeListener copies the image view's measured size into the size field, and that Point is
 * what the image loader receives. A bitmap that arrives later is applied by CartImageCallback only
 * if the view's tag still equals the picture URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.NativeImageLoader;
import com.bradador.ksjk.widgets.MyImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CartItemViewBuilder {

	LinearLayout container;

	Context context;

	OrderItem product;

	/**
	 * Starts at (0,0). CartSizeListener overwrites it with the image view's measured width and
	 * height, and loadNativeImage reads whatever value it holds at call time.
	 */
	Point size = new Point(0, 0);

	public CartItemViewBuilder(Context context, LinearLayout container,
			OrderItem product) {
		this.product = product;
		this.context = context;
		this.container = container;
	}

	public final View createView() {
		OrderItem product = this.product;
		CartItemViewHolder viewHolder = null;
		LayoutInflater mInflater = LayoutInflater.from(context);
		viewHolder = new CartItemViewHolder();
		View view = mInflater.inflate(R.layout.store_cart_list_item_style,
				null);
		viewHolder.nameView = ((TextView) view
				.findViewById(R.id.itv_cart_product_name));
		viewHolder.descView = ((TextView) view.findViewById(R.id.tv_procuct_description));
		viewHolder.priceView = ((TextView) view
				.findViewById(R.id.itv_cart_product_price));
		viewHolder.accountsView = ((TextView) view
				.findViewById(R.id.tv_accounts));
		viewHolder.plusAccountView = ((TextView) view
				.findViewById(R.id.tv_plus_account));
		viewHolder.productImage = ((MyImageView) view
				.findViewById(R.id.iv_cart_product_pc));
		viewHolder.selectImage = ((ImageView) view
				.findViewById(R.id.iv_single_select));
		viewHolder.editLayout = view
				.findViewById(R.id.ll_cart_item_edit);
		viewHolder.commitLayout = view
				.findViewById(R.id.rl_cart_item_commit);
		viewHolder.productImage.setOnMeasureListener(new CartSizeListener(this));
		view.setTag(viewHolder);
		// Every row built here is in display mode: the edit controls and selection tick are hidden
		// and the commit area is shown.
		viewHolder.editLayout.setVisibility(View.GONE);
		viewHolder.commitLayout.setVisibility(View.VISIBLE);
		viewHolder.selectImage.setVisibility(View.GONE);
		viewHolder.nameView.setText(product.getProductName());
		viewHolder.priceView.setText(String.valueOf(product.getPrice()));
		viewHolder.accountsView.setText("x" + product.getQuantity());
		viewHolder.plusAccountView.setText(String.valueOf(product.getQuantity()));
		viewHolder.descView.setText(formatAttributes(product.getAttributes()));
		final String path = product.getPictureUrl();
		// The tag must be set before the load starts, because CartImageCallback only applies a
		// bitmap whose URL equals this tag.
		viewHolder.productImage.setTag(path);
		Bitmap bitmap = new NativeImageLoader().loadNativeImage(path, size,
				new CartImageCallback(viewHolder.productImage));
		// A non-null result is shown at once; otherwise the placeholder stays until the callback
		// delivers the bitmap.
		if (bitmap != null) {
			viewHolder.productImage.setImageBitmap(bitmap);
		} else {
			viewHolder.productImage
					.setImageResource(R.drawable.product_empty_picture);
		}

		return view;
	}

	/**
	 * Joins the attributes JSON into one line. Each entry becomes Text: followed by its names,
	 * which are separated by commas and closed by a semicolon. For example,
	 * [{"Text":"Color","AttributeIds":[{"Name":"Red"},{"Name":"Blue"}]}] gives Color:Red,Blue; and
	 * a single name gives Size:L;. On a JSONException the text built so far is returned.
	 */
	private static String formatAttributes(String attributes) {

		StringBuffer attrStr = new StringBuffer();
		try {
			JSONArray jsonArray = new JSONArray(attributes);
			for(int i = 0; i< jsonArray.length(); i ++){
				JSONObject object = (JSONObject) jsonArray.get(i);
				String text = object.optString("Text");
				attrStr.append(text+":");
				
				JSONArray array = object.optJSONArray("AttributeIds");
				for(int j = 0; j <array.length(); j++){
					JSONObject object2 = (JSONObject) array.get(j);
					String name = object2.optString("Name");
					attrStr.append(name);
					if( array.length() != 1 ){
						if(array.length() == j+1){
							attrStr.append(";");
						}else{
							attrStr.append(",");
						}
					}else{
						attrStr.append(";");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return attrStr.toString();
	}
}
