/*
 * Receives a finished image load and shows the bitmap in the grid cell whose ImageView is tagged
 * with that URL. A cell that has since been retagged for another URL is not found. A null bitmap
 * or a missing view is ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

final class ImageLoadCallback implements
            NativeImageLoader$NativeImageCallBack {

        final ProductGridAdapter2 adapter;

        ImageLoadCallback(ProductGridAdapter2 adapter) {
            this.adapter = adapter;
        }
        @Override
        public void onImageLoader(Bitmap bitmap, String url) {
                ImageView imageView = (ImageView) adapter.gridView
                        .findViewWithTag(url);
                if(bitmap != null && imageView != null){
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
