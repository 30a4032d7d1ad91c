/*
 * Receives a bitmap from the native image loader and shows it in the ImageView given at
 * construction. The path argument is ignored, so every load replaces whatever that view displayed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

public final class BitmapImageCallback implements NativeImageLoader$NativeImageCallBack {
    final Callback<Object> owner;
    private final ImageView imageView;

    public BitmapImageCallback(Callback<Object> owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoader(Bitmap bitmap, String path) {
        this.imageView.setImageBitmap(bitmap);
    }
}
