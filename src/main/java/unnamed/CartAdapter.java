/*
 * Feeds the order-confirmation screen's product list. Each row is built once into a CartViewHolder
 * kept as the view's tag, and reused rows take that holder back. Every row is filled from the
 * activity's products list in read-only form: name, price, quantity, attribute text and a picture.
 * The picture is loaded through NativeImageLoader, and each row's image view reports its measured
 * height through CartItemUpdater into the activity's offset list. That same list is passed to the
 * image loader.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.store.HealthStoreCreateOderActivity;
import com.bradador.ksjk.utils.NativeImageLoader;
import com.bradador.ksjk.widgets.MyImageView;

/**
 * Cart列表项适配器
 */
public final class CartAdapter extends BaseAdapter {
    final HealthStoreCreateOderActivity activity;

    public CartAdapter(HealthStoreCreateOderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return HealthStoreCreateOderActivity.getProducts(activity).size();
    }

    @Override
    public final Object getItem(int position) {
        return HealthStoreCreateOderActivity.getProducts(activity).get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CartViewHolder cartViewHolder = null;
        StoreCart storeCart = HealthStoreCreateOderActivity.getProducts(
                activity).get(position);
        if (convertView == null) {
            cartViewHolder = new CartViewHolder();
            // The row is inflated with a null parent, so the layout params set on the item's root
            // in the layout file are not applied.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.store_cart_list_item_style, null);
            cartViewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.itv_cart_product_name);
            cartViewHolder.descriptionView = (TextView) convertView
                    .findViewById(R.id.tv_procuct_description);
            cartViewHolder.priceView = (TextView) convertView
                    .findViewById(R.id.itv_cart_product_price);
            cartViewHolder.accountsView = (TextView) convertView
                    .findViewById(R.id.tv_accounts);
            cartViewHolder.plusAccountView = (TextView) convertView
                    .findViewById(R.id.tv_plus_account);
            cartViewHolder.pictureView = (MyImageView) convertView
                    .findViewById(R.id.iv_cart_product_pc);
            cartViewHolder.selectView = (ImageView) convertView
                    .findViewById(R.id.iv_single_select);
            cartViewHolder.editLayout = convertView
                    .findViewById(R.id.ll_cart_item_edit);
            cartViewHolder.commitLayout = convertView
                    .findViewById(R.id.rl_cart_item_commit);

            // The measure listener is attached only when a row is first created, and reused rows
            // keep the one they already have.
            cartViewHolder.pictureView.setOnMeasureListener(new CartItemUpdater(
                    this));

            convertView.setTag(cartViewHolder);
        } else {
            cartViewHolder = (CartViewHolder) convertView.getTag();
        }
	    	/*
	    	 * 更新ui
	    	 */
        cartViewHolder.editLayout.setVisibility(View.GONE);
        cartViewHolder.commitLayout.setVisibility(View.VISIBLE);
        cartViewHolder.selectView.setVisibility(View.GONE);

        cartViewHolder.nameView.setText(storeCart.getProductName());
        cartViewHolder.priceView.setText(String.valueOf(storeCart.getPrice()));
        // A quantity of 3 shows "x3" here and "3" in the plus/minus count view.
        cartViewHolder.accountsView.setText("x" + storeCart.getQuantity());
        cartViewHolder.plusAccountView.setText(String.valueOf(storeCart
                .getQuantity()));
        // A direct-buy value of 1 shows the attribute names. Any other value shows the attribute
        // text built from the cart item.
        if (HealthStoreCreateOderActivity.getDirectBuy(activity) == 1) {
            cartViewHolder.descriptionView
                    .setText(HealthStoreCreateOderActivity
                            .getAttributeNamesText(storeCart));
        } else {
            cartViewHolder.descriptionView
                    .setText(HealthStoreCreateOderActivity
                            .getAttributeText(storeCart));

        }
        String picUrl = storeCart.getPictureUrl();
        // The URL tag lets CartImageCallback check that this view still shows this item. A reused
        // row takes the new URL, so a late bitmap for the old URL is dropped.
        cartViewHolder.pictureView.setTag(picUrl);
        // A non-null bitmap is shown at once. On null, the placeholder picture is shown until
        // CartImageCallback supplies the image for the URL tagged above.
        Bitmap bmp = new NativeImageLoader().loadNativeImage(picUrl,
                HealthStoreCreateOderActivity.getOffset(activity),
                new CartImageCallback(cartViewHolder.pictureView));
        if (bmp != null) {
            cartViewHolder.pictureView.setImageBitmap(bmp);
        } else {
            cartViewHolder.pictureView
                    .setImageResource(R.drawable.product_empty_picture);
        }
        // A freshly inflated row has not been laid out yet, so getHeight() returns 0 for it. Only
        // reused rows pass a real height.
        HealthStoreCreateOderActivity.setPendingOrderId(activity,
                convertView.getHeight());
        return convertView;
    }
}
