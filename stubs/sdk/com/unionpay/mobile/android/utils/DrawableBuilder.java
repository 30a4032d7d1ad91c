package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Stand-in for the UnionPay pay plug-in's drawable builder: makes corner, gradient and stroke
 * drawables from plain values with the Android drawable classes.
 */
public final class DrawableBuilder {

	/**
	 * The four corner pieces stacked in one drawable; missing pieces are left out.
	 */
	public static Drawable createCornerDrawable(Drawable topLeft, Drawable topRight, Drawable bottomLeft,
			Drawable bottomRight) {
		Drawable[] pieces = new Drawable[] { topLeft, topRight, bottomLeft, bottomRight };
		int count = 0;
		for (Drawable d : pieces) {
			if (d != null) {
				count++;
			}
		}
		Drawable[] layers = new Drawable[count];
		int i = 0;
		for (Drawable d : pieces) {
			if (d != null) {
				layers[i++] = d;
			}
		}
		return new LayerDrawable(layers);
	}

	/**
	 * A top-to-bottom gradient of colors (a single solid colour when there are fewer than two),
	 * with the given corner radii (top-left, top-right, bottom-right, bottom-left).
	 */
	public static Drawable createGradientDrawable(int solid, int[] colors, float[] positions, float topLeft,
			float topRight, float bottomRight, float bottomLeft) {
		GradientDrawable drawable;
		if (colors != null && colors.length >= 2) {
			drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		} else {
			drawable = new GradientDrawable();
			drawable.setColor(solid);
		}
		drawable.setCornerRadii(new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
				bottomLeft, bottomLeft });
		return drawable;
	}

	/**
	 * A rectangle filled with fillColor and framed by a line of the given width and colour.
	 */
	public static Drawable createStrokeDrawable(int strokeColor, int strokeWidth, int fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}
}
