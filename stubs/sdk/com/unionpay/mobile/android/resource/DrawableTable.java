package com.unionpay.mobile.android.resource;

/**
 * Stand-in for the UnionPay pay plug-in's table of drawables built in code (ids 2000+ corner
 * drawables, 3000+ gradients, 4000+ strokes). The plug-in's table data is not available here, so
 * every table is empty.
 */
public final class DrawableTable {
	/** Per corner drawable: the ids of its top-left, top-right, bottom-left, bottom-right pieces. */
	public static final int[][] cornerIds = new int[0][];
	public static final int[] gradientSolids = new int[0];
	public static final int[][] gradientAligns = new int[0][];
	public static final float[][] gradientPositions = new float[0][];
	/** Per gradient: the top-left, top-right, bottom-right, bottom-left corner radii. */
	public static final float[][] gradientRadii = new float[0][];
	public static final int[] strokeColors = new int[0];
	public static final int[] strokeWidths = new int[0];
	public static final int[] strokeFillColors = new int[0];
}
