/*
 * Image-loader callback for one advert slide. When the bitmap arrives, it finds the ImageView at
 * the stored position in the activity's advert scroll layout and sets the bitmap as that view's
 * background. It then attaches an AdvertClickListener built from this callback and the advert
 * item. The static getActivity accessor is how that listener reaches the activity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bradador.ksjk.ui.store.HealthStoreMainActivity;
import com.bradador.ksjk.ui.store.AdvertClickListener;
import com.bradador.ksjk.utils.NativeImageLoader;
import com.bradador.ksjk.utils.NativeImageLoader$NativeImageCallBack;

/**
 * 滚动图片回调
 */
public final class SlideImageCallback implements NativeImageLoader$NativeImageCallBack {
    final HealthStoreMainActivity activity;

    private final int position;
    private final AdvertItem listener;

    public SlideImageCallback(HealthStoreMainActivity activity, int position,
                              AdvertItem advertItem) {
        this.activity=activity;
        this.position = position;
        this.listener = advertItem;
    }

    /**
     * 加载广告大图
     */
    @Override
    public final void onImageLoader(Bitmap bitmap, String imageUrl) {
        ImageView imageView = (ImageView) HealthStoreMainActivity
                .getAdScrollLayout(activity)
                .getChildAt(this.position);
        if ((bitmap != null) && (imageView != null)) {
            // The bitmap is applied only when both it and the view exist.
            imageView.setBackgroundDrawable(NativeImageLoader
                    .convertBitmap2Drawable(bitmap));
        }
        // 设置点击事件
        imageView.setOnClickListener(new AdvertClickListener(this,
                this.listener));
    }

	public static HealthStoreMainActivity getActivity(SlideImageCallback slideImageCallback) {
		return slideImageCallback.activity;
	}
}
