package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

final class CartImageCallback2 implements NativeImageLoader$NativeImageCallBack {
    final ImageView view;

    CartImageCallback2(ImageView view) {
        this.view = view;
    }

    @Override
    public final void onImageLoader(Bitmap bitmap, String imgUrl) {
        // The bitmap goes to its own row's view. If that row shows another URL by now, the bitmap
        // is dropped.
        if (bitmap != null && imgUrl != null && imgUrl.equals(view.getTag())) {
            view.setImageBitmap(bitmap);
        }
    }
}
