package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bradador.ksjk.ui.store.HealthStoreCreateOderActivity;
import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

final class CartImageCallback2 implements NativeImageLoader$NativeImageCallBack {
    final CartAdapter adapter;

    CartImageCallback2(CartAdapter adapter1) {
        this.adapter = adapter1;
    }

    @Override
    public final void onImageLoader(Bitmap bitmap, String imgUrl) {
        // The image is found by its URL tag. If no row holds that URL any more, the lookup gives
        // null and the bitmap is dropped.
        final ImageView mImageView = (ImageView) HealthStoreCreateOderActivity
                .getProductsListView(adapter.activity).findViewWithTag(
                        imgUrl);
        if (bitmap != null && mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }
}
