package com.bradador.ksjk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for CommonAdapter: inflates the row once, keeps itself in the row's tag and caches
 * the row's views by id.
 */
public class ViewHolder {

	private final SparseArray<View> mViews;
	private int mPosition;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * Returns the holder of a recycled row, or a new one with a freshly inflated row.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = (TextView) getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = (ImageView) getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = (ImageView) getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	/**
	 * Shows the image at url (local path or http address) in the ImageView, loaded at about the
	 * view's size. The view is tagged with url, so a late image is dropped once the recycled row
	 * shows another one.
	 */
	public ViewHolder setImageByUrl(int viewId, String url) {
		final ImageView view = (ImageView) getView(viewId);
		view.setTag(url);
		Point size = new Point(view.getWidth(), view.getHeight());
		Bitmap bitmap = new NativeImageLoader().loadNativeImage(url, size, new NativeImageLoader$NativeImageCallBack() {
			@Override
			public void onImageLoader(Bitmap bitmap, String path) {
				if (bitmap != null && path.equals(view.getTag())) {
					view.setImageBitmap(bitmap);
				}
			}
		});
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
		return this;
	}
}
