package com.bradador.ksjk.imageloader;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bradador.ksjk.R;

import unnamed.ImageUploadAdapter;

/**
 * A tap on a picture marks it as chosen and returns its full path to the screen that opened the
 * gallery.
 */
public class ImageUpLoadAdapter$1 implements View.OnClickListener {
	final ImageUploadAdapter adapter;
	private final String path;
	private final ImageView selectMark;
	private final ImageView image;

	public ImageUpLoadAdapter$1(ImageUploadAdapter adapter, String path, ImageView selectMark, ImageView image) {
		this.adapter = adapter;
		this.path = path;
		this.selectMark = selectMark;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		// path is the file name; the folder path is put in front of it.
		ImageUploadAdapter.selectedPath = ImageUploadAdapter.getFolderPath(adapter) + "/" + path;
		selectMark.setImageResource(R.drawable.picture_selected);
		image.setColorFilter(Color.parseColor("#77000000"));
		ImageUpLoadActivity.returnPhoto(ImageUploadAdapter.getActivity(adapter), ImageUploadAdapter.selectedPath);
	}
}
