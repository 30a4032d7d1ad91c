package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bradador.ksjk.ui.store.PurchaseGoodsActivity$4;
import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

/**
 * Puts a loaded bitmap into the ImageView captured at construction. The path argument is ignored.
 */
public final class BitmapImageCallback implements NativeImageLoader$NativeImageCallBack {
    final PurchaseGoodsActivity$4 owner;
    private final ImageView imageView;

    public BitmapImageCallback(PurchaseGoodsActivity$4 owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoader(Bitmap bitmap, String path) {
        // A null bitmap clears the view's image.
        this.imageView.setImageBitmap(bitmap);
    }
}
