package com.bradador.ksjk.utils;

import android.graphics.Bitmap;

/**
 * Told on the main thread when NativeImageLoader has loaded the image at path; bitmap is null
 * when the image could not be read.
 */
public interface NativeImageLoader$NativeImageCallBack {
	void onImageLoader(Bitmap bitmap, String path);
}
