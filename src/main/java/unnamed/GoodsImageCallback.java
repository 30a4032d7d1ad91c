/*
 * Callback for NativeImageLoader that shows each loaded bitmap in the goods attribute screen's
 * picture view, replacing the image it showed before.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bradador.ksjk.ui.store.GoodsAttributeSelectionActivity;
import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

public final class GoodsImageCallback implements NativeImageLoader$NativeImageCallBack {
    final GoodsAttributeSelectionActivity activity;

    public GoodsImageCallback(GoodsAttributeSelectionActivity goodsAttributeSelectionActivity) {
        this.activity = goodsAttributeSelectionActivity;
    }

    @Override
    public final void onImageLoader(Bitmap bitmap, String path) {
        this.activity.picture.setImageBitmap(bitmap);
    }
}
