/*
 * Scales a bitmap to exact target dimensions with a matrix, returning a new bitmap.
 */
package com.bradador.ksjk.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理工具
 */
public final class ImageTools {

	/**
	 * 把图片缩放到指定的宽高，返回新的 Bitmap，原图不变
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Axes scale separately: 200x100 to 100x100 gives factors 0.5 and 1.0.
		float scaleWidth = ((float) width / w);
		float scaleHeight = ((float) height / h);
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}
}
