/*
 * Turns integer resource IDs into Drawables. Corner, gradient and stroke drawables are built from
 * DrawableTable rows; any other ID is decoded as a bitmap or nine-patch from an indexed binary
 * asset. Natural-size results are remembered as weak references to their ConstantState, so repeat
 * requests share state while the garbage collector may still reclaim it. One lazily created
 * instance keeps the first Context it was given, and clear recycles cached bitmaps and drops that
 * instance so the next getInstance builds a fresh one.
 */
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.mobile.android.utils.DrawableBuilder;
import com.unionpay.mobile.android.utils.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;

public final class DrawableCache {

	/**
	 * Keys are resource IDs, and only requests with both width and height equal to -1 are ever
	 * stored here.
	 */
	private HashMap<Integer, WeakReference<ConstantState>> cache;

	private Context context = null;

	private static DrawableCache instance = null;

	private DrawableCache(Context context) {
		cache = new HashMap<Integer, WeakReference<ConstantState>>();
		this.context = context;
	}

	/**
	 * A Context passed after the instance exists is ignored until clear resets the instance.
	 */
	public static DrawableCache getInstance(Context context) {
		if (null == instance) {
			instance = new DrawableCache(context);
		}
		return instance;
	}

	public final Drawable getDrawable(int id) {
		return getScaledDrawable(id, -1, -1);
	}

	/**
	 * A width or height of -1 means unspecified; only when both are -1 is the cache read and
	 * written, and negative IDs give null.
	 */
	public final Drawable getScaledDrawable(int id, int width,
			int height) {
		Drawable drawable = null;
		if (id < 0) {
			return null;
		}

		WeakReference<ConstantState> weak = cache.get(id);
		// A cached state that has been collected is removed, and the request falls through to
		// rebuild the drawable.
		if (weak != null && -1 == width && -1 == height) {
			ConstantState state = weak.get();
			if (state != null) {
				drawable = state.newDrawable();
				return drawable;
			} else {
				cache.remove(id);
			}
		}

		// the thousands part selects the kind of drawable, the rest indexes its table
		int res_type = id / 1000 * 1000;
		// For example, id 2003 gives res_type 2000 and index 3, which selects row 3 of the corner
		// table.
		int index = id - res_type;

		switch (res_type) {
		case 2000:
			// Each corner row holds four IDs that are resolved recursively at the same size, so
			// corners may come from the cache or from the asset.
			int aid = DrawableTable.cornerIds[index][0];
			Drawable top_left = getScaledDrawable(aid, width, height);
			aid = DrawableTable.cornerIds[index][1];
			Drawable top_right = getScaledDrawable(aid, width, height);
			aid = DrawableTable.cornerIds[index][2];
			Drawable bottom_left = getScaledDrawable(aid, width, height);
			aid = DrawableTable.cornerIds[index][3];
			Drawable bottom_right = getScaledDrawable(aid, width, height);

			drawable = com.unionpay.mobile.android.utils.DrawableBuilder
					.createCornerDrawable(top_left, top_right, bottom_left,
							bottom_right);
			break;
		case 3000:
			int solid = DrawableTable.gradientSolids[index];
			int[] align = DrawableTable.gradientAligns[index];
			float[] positions = DrawableTable.gradientPositions[index];
			float[] radii = DrawableTable.gradientRadii[index];

			drawable = com.unionpay.mobile.android.utils.DrawableBuilder
					.createGradientDrawable(solid, align, positions,
							radii[0], radii[1], radii[2], radii[3]);

			break;
		case 4000:
			drawable = com.unionpay.mobile.android.utils.DrawableBuilder
					.createStrokeDrawable(DrawableTable.strokeColors[index],
							DrawableTable.strokeWidths[index], DrawableTable.strokeFillColors[index]);

			break;
		default:
			break;
		}

		// Composite drawables return here and never reach the asset read below.
		if (null != drawable) {
			ConstantState state = drawable.getConstantState();
			weak = new WeakReference<ConstantState>(state);
			if (-1 == width && -1 == height) {
				cache.put(id, weak);
			}
			return drawable;
		}
		
		InputStream assetInput = AssetLoader.class.getClassLoader().getResourceAsStream(
				"assets/data.bin");
		DataInputStream input = new DataInputStream(assetInput);

		// each entry of the index table holds an 8-byte (offset, length) pair
		int delta = (id - 1000) * 8;
		try {

			int offset = 0;
			long skiped = 0;
			offset = delta;
			// skip may move fewer bytes than requested, so the loop subtracts what was skipped
			// until the full distance is covered.
			while (true) {
				skiped = input.skip(offset);
				if (skiped >= offset) {
					break;
				}
				offset -= skiped;
			}
			int start_delta = input.readInt();
			int length = input.readInt();

			int next_delta = delta + 8;
			// After the two ints are read the stream sits at delta + 8, so this is the remaining
			// distance to the image bytes; a start of 4096 with delta 40 leaves 4048.
			offset = start_delta - next_delta;
			while (true) {
				skiped = input.skip(offset);
				if (skiped >= offset) {
					break;
				}
				offset -= skiped;
			}

			// begin to read image data
			input.mark(length);

			Bitmap image_bmp = BitmapFactory.decodeStream(input);

			Rect rect = new Rect();

			// Plain bitmaps may be scaled, while nine-patches keep their decoded size and get an
			// empty padding rect.
			if (null == image_bmp.getNinePatchChunk()) {
				if (-1 != height && -1 != width) {
					Bitmap scaled_bmp = Bitmap.createScaledBitmap(image_bmp,
							width, height, true);
					// createScaledBitmap may return the same bitmap, so the original is recycled
					// only when a new one was made.
					if (scaled_bmp != image_bmp) {
						image_bmp.recycle();
						image_bmp = scaled_bmp;
					}
					drawable = new BitmapDrawable(context.getResources(),
							image_bmp);
				} else if (-1 != height && -1 == width) {
					// With only the height given, the width follows the aspect ratio: a 200x100
					// image at height 50 gives ratio 2.0 and width 100.
					float ratio = (float) image_bmp.getWidth()
							/ image_bmp.getHeight();
					int w = (int) (height * ratio);

					Logger.log("img", "w=" + w + ",h=" + height);

					Bitmap scaled_bmp = Bitmap.createScaledBitmap(image_bmp, w,
							height, true);
					if (scaled_bmp != image_bmp) {
						image_bmp.recycle();
						image_bmp = scaled_bmp;
					}
					drawable = new BitmapDrawable(context.getResources(),
							image_bmp);
				} else if (-1 != width && -1 == height) {
					float ratio = (float) image_bmp.getHeight()
							/ image_bmp.getWidth();
					int h = (int) (width * ratio);
					Bitmap scaled_bmp = Bitmap.createScaledBitmap(image_bmp,
							width, h, true);
					if (scaled_bmp != image_bmp) {
						image_bmp.recycle();
						image_bmp = scaled_bmp;
					}
					drawable = new BitmapDrawable(context.getResources(),
							image_bmp);
				} else {
					drawable = new BitmapDrawable(context.getResources(),
							image_bmp);
				}
			} else {
				drawable = new NinePatchDrawable(context.getResources(),
						image_bmp, image_bmp.getNinePatchChunk(), rect, null);
			}

			input.close();
			assetInput.close();

		} catch (IOException e) {
			// Any read failure yields a null drawable, which is then neither cached nor scaled.
			e.printStackTrace();
			drawable = null;
		}

		if (null != drawable) {
			ConstantState state = drawable.getConstantState();
			weak = new WeakReference<ConstantState>(state);
			if (-1 == width && -1 == height) {
				cache.put(id, weak);
			}
		}

		return drawable;
	}

	/**
	 * A drawable made from a cached BitmapDrawable state shares its bitmap, so recycling it frees
	 * the cached pixels before the map is emptied and the instance is dropped.
	 */
	public final void clear() {
		Collection<WeakReference<ConstantState>> collection = cache.values();
		for (WeakReference<ConstantState> weak : collection) {
			ConstantState cs = weak.get();
			if (null != cs) {
				Drawable d = cs.newDrawable();
				if (d instanceof BitmapDrawable) {
					BitmapDrawable bd = (BitmapDrawable) d;
					Bitmap b = bd.getBitmap();
					b.recycle();
				}
			}
		}
		cache.clear();
		instance = null;
	}

}
