package com.bradador.ksjk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片加载：http(s)地址从网络下载，其他路径按本地文件读取。
 * A loaded bitmap is kept in a memory cache shared by all instances, keyed by path and requested size. loadNativeImage
 * returns the cached bitmap at once; otherwise it returns null, loads in the background and hands
 * the result to the callback on the main thread.
 */
public class NativeImageLoader {

	/**
	 * An eighth of the heap, counted in bytes.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	private static final ExecutorService threadPool = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "NativeImageLoader");
			thread.setDaemon(true);
			return thread;
		}
	});

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public NativeImageLoader() {
	}

	/**
	 * Loads at the image's own size.
	 */
	public Bitmap loadNativeImage(String path, NativeImageLoader$NativeImageCallBack callBack) {
		return loadNativeImage(path, null, callBack);
	}

	/**
	 * point gives the wanted size; null or 0x0 loads the full image, otherwise the image is
	 * subsampled to about that size. An empty path loads nothing and returns null.
	 */
	public Bitmap loadNativeImage(final String path, final Point point,
			final NativeImageLoader$NativeImageCallBack callBack) {
		if (path == null || path.length() == 0 || "null".equals(path)) {
			return null;
		}
		final int width = point == null ? 0 : point.x;
		final int height = point == null ? 0 : point.y;
		final String key = path + "#" + width + "x" + height;
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap == null) {
			threadPool.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap loaded = decodeThumbBitmap(path, width, height);
					if (loaded != null) {
						memoryCache.put(key, loaded);
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (callBack != null) {
								callBack.onImageLoader(loaded, path);
							}
						}
					});
				}
			});
		}
		return bitmap;
	}

	public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Reads the image, subsampled by a power of two so that it is not smaller than width x height.
	 */
	private static Bitmap decodeThumbBitmap(String path, int width, int height) {
		try {
			byte[] data = readBytes(path);
			if (data == null || data.length == 0) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = computeScale(options, width, height);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	private static int computeScale(BitmapFactory.Options options, int width, int height) {
		int scale = 1;
		if (width > 0 && height > 0) {
			while (options.outWidth / (scale * 2) >= width && options.outHeight / (scale * 2) >= height) {
				scale *= 2;
			}
		}
		return scale;
	}

	private static byte[] readBytes(String path) throws Exception {
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			if (path.startsWith("http://") || path.startsWith("https://")) {
				conn = (HttpURLConnection) new URL(path).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(10000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				in = conn.getInputStream();
			} else {
				in = new FileInputStream(path);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			if (in != null) {
				in.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
