package com.bradador.ksjk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import unnamed.StoragePaths;

/**
 * 网络图片缩略图：先查内存缓存，再查 SD 卡缓存（StoragePaths.imageCacheDir），都没有时在后台线程下载。
 * 下载完后在主线程回调 ImageCallback.loadImage(bitmap, url)，调用方用 url 作 tag 找到要显示的 ImageView。
 */
public final class ImageUtil {

	/**
	 * 图片加载完成的回调
	 */
	public interface ImageCallback {
		void loadImage(Bitmap bitmap, String imageUrl);
	}

	private static HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Shows the picture at imageUrl in imageView. A cached picture is set at once; otherwise it is
	 * downloaded and handed to callback. reload true skips both caches and downloads again.
	 */
	public static void setThumbnailView(final String imageUrl, ImageView imageView, Context context,
			final ImageCallback callback, boolean reload) {
		if (!reload) {
			Bitmap bitmap = getCachedBitmap(imageUrl);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				return;
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = downloadBitmap(imageUrl);
				if (bitmap == null) {
					return;
				}
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.loadImage(bitmap, imageUrl);
					}
				});
			}
		}).start();
	}

	private static Bitmap getCachedBitmap(String imageUrl) {
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(imageUrl);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		File file = getCacheFile(imageUrl);
		if (file.exists()) {
			Bitmap bitmap = decodeThumbnail(file.getAbsolutePath(), null);
			if (bitmap != null) {
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
				}
			}
			return bitmap;
		}
		return null;
	}

	private static File getCacheFile(String imageUrl) {
		return new File(StoragePaths.imageCacheDir, "thumb_" + Integer.toHexString(imageUrl.hashCode()));
	}

	/**
	 * Downloads the picture, keeps the bytes in the SD card cache when it can, and returns it
	 * scaled down. Returns null when the download or the decoding fails.
	 */
	private static Bitmap downloadBitmap(String imageUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			byte[] data = out.toByteArray();
			saveToCache(imageUrl, data);
			return decodeThumbnail(null, data);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void saveToCache(String imageUrl, byte[] data) {
		try {
			File file = getCacheFile(imageUrl);
			file.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(data);
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			// 没有 SD 卡时只用内存缓存
		}
	}

	/**
	 * Decodes a file (path) or bytes (data), halving the size until it fits in
	 * StoragePaths.screenHeight wide x StoragePaths.screenWidth high.
	 */
	private static Bitmap decodeThumbnail(String path, byte[] data) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		if (path != null) {
			BitmapFactory.decodeFile(path, opts);
		} else {
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		}
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= StoragePaths.screenHeight
				|| opts.outHeight / (sample * 2) >= StoragePaths.screenWidth) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		if (path != null) {
			return BitmapFactory.decodeFile(path, opts);
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}
}
