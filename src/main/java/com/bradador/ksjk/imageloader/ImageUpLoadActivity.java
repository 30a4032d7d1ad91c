/*
 * Lets the user pick one picture from external storage. onCreate shows a progress dialog and runs
 * ImageScanTask on a background thread. The static methods give outside classes access to the
 * folder list, dirPaths, maxPicDir, maxPicCount, the handler and the dialog. bindDataToView fills
 * the grid from maxPicDir, and initDirPopupWindow builds the folder picker over imageFolders.
 * Until that picker exists, tapping the bottom bar does nothing. Picking a folder swaps maxPicDir
 * and rebuilds the grid.
 */
package com.bradador.ksjk.imageloader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import unnamed.DataRecord;
import unnamed.DirectoryPopupWindow;
import unnamed.ImageFileFilter;
import unnamed.ImageScanTask;
import unnamed.ImageUploadAdapter;
import unnamed.ImageUploadDismissListener;
import unnamed.ImageUploadHandler;
import unnamed.OnDirSelectedListener;

/**
 * 相册选图：扫描手机里的图片，按文件夹显示。打开时显示图片最多的文件夹，底栏可换文件夹。
 * 点一张图片（ImageUpLoadAdapter$1）即把它的完整路径放在 "chosedphoto" 里返回。
 */
public class ImageUpLoadActivity extends Activity implements OnDirSelectedListener, View.OnClickListener {

	/**
	 * Created only when storage is mounted, so it stays null otherwise.
	 */
	private ProgressDialog progressDialog;
	/**
	 * 图片最多的文件夹及其图片数量
	 */
	private int maxPicCount;
	/**
	 * Folder whose pictures fill the grid. After a folder is picked, it and maxPicCount describe
	 * that folder rather than the largest one.
	 */
	private File maxPicDir;
	/**
	 * 所有图片的数量，由 ImageScanTask 累加
	 */
	public int totalCount = 0;
	/**
	 * 扫描时用来去重的文件夹路径，扫描完即释放
	 */
	private HashSet<String> dirPaths = new HashSet<String>();
	/**
	 * One record per folder for the popup list: name is the folder path, count its number of
	 * pictures, and remark the label shown above the grid.
	 */
	private List<DataRecord> imageFolders = new ArrayList<DataRecord>();
	private Handler handler = new ImageUploadHandler(this);

	private GridView gridView;
	private ImageUploadAdapter adapter;
	private View bottomLayout;
	private TextView dirNameText;
	private TextView countText;
	private DirectoryPopupWindow dirPopupWindow;
	/**
	 * Full display height in pixels; the folder popup is sized from it.
	 */
	private int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgupload);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;

		((TextView) findViewById(R.id.headtitleplus_titleText)).setText("选择图片");
		ImageView backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
		backImage.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.imgupload_gridview);
		bottomLayout = findViewById(R.id.imgupload_bottom);
		dirNameText = (TextView) findViewById(R.id.imgupload_choose_dir);
		countText = (TextView) findViewById(R.id.imgupload_total_count);
		bottomLayout.setOnClickListener(this);

		// Without mounted storage no scan starts, so maxPicDir and the popup stay null and the
		// bottom bar does nothing.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = ProgressDialog.show(this, null, "正在加载...");
		// The scan runs off the UI thread, so its results must reach the views through the
		// handler.
		new Thread(new ImageScanTask(this)).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.headtitleplus_backimage:
			finish();
			break;
		case R.id.imgupload_bottom:
			// 文件夹列表显示时，背后的界面变暗，关闭时由 ImageUploadDismissListener 恢复
			if (dirPopupWindow == null) {
				// Before the popup is built there is nothing to show.
				break;
			}
			dirPopupWindow.showAsDropDown(bottomLayout, 0, 0);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0.3f;
			getWindow().setAttributes(params);
			break;
		default:
			break;
		}
	}

	/**
	 * 换到选中的文件夹
	 */
	@Override
	public void onDirSelected(DataRecord record) {
		maxPicDir = new File(record.name);
		maxPicCount = record.count;
		showDir(record.remark);
		dirPopupWindow.dismiss();
	}

	private void showDir(String dirName) {
		// Lists only the names ImageFileFilter accepts, without their folder. list returns null
		// for an unreadable folder, which gives an empty grid and "0张".
		String[] names = maxPicDir.list(new ImageFileFilter());
		List<String> images = new ArrayList<String>();
		if (names != null) {
			images.addAll(Arrays.asList(names));
		}
		// The adapter gets the folder's absolute path so a tapped name can be joined into a full
		// path.
		adapter = new ImageUploadAdapter(this, images, maxPicDir.getAbsolutePath());
		gridView.setAdapter(adapter);
		dirNameText.setText(dirName);
		// For example, 12 pictures show as "12张".
		countText.setText(images.size() + "张");
	}

	/**
	 * 扫描完后显示图片最多的文件夹
	 */
	public static void bindDataToView(ImageUpLoadActivity activity) {
		// A null maxPicDir after the scan means no folder with pictures was recorded.
		if (activity.maxPicDir == null) {
			Toast.makeText(activity, "没有扫描到图片", Toast.LENGTH_SHORT).show();
			return;
		}
		String path = activity.maxPicDir.getAbsolutePath();
		// The label keeps the last slash: "/sdcard/DCIM/Camera" becomes "/Camera".
		activity.showDir(path.substring(path.lastIndexOf("/")));
	}

	/**
	 * 建好文件夹列表弹窗，高度为屏幕的七成
	 */
	public static void initDirPopupWindow(ImageUpLoadActivity activity) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.imgupload_list_dir, null);
		// For example, a 1920-pixel screen gives a popup 1344 pixels high.
		activity.dirPopupWindow = new DirectoryPopupWindow((int) (activity.screenHeight * 0.7), activity.imageFolders, contentView);
		activity.dirPopupWindow.setOnDismissListener(new ImageUploadDismissListener(activity));
		activity.dirPopupWindow.setDirSelectedListener(activity);
	}

	public static HashSet<String> getDirPaths(ImageUpLoadActivity activity) {
		return activity.dirPaths;
	}

	public static void releaseDirPaths(ImageUpLoadActivity activity) {
		// getDirPaths returns null after this call.
		activity.dirPaths = null;
	}

	public static List<DataRecord> getImageFolders(ImageUpLoadActivity activity) {
		return activity.imageFolders;
	}

	public static int getMaxPicCount(ImageUpLoadActivity activity) {
		return activity.maxPicCount;
	}

	public static void setMaxPicCount(ImageUpLoadActivity activity, int count) {
		activity.maxPicCount = count;
	}

	public static void setMaxPicDir(ImageUpLoadActivity activity, File dir) {
		activity.maxPicDir = dir;
	}

	public static Handler getHandler(ImageUpLoadActivity activity) {
		return activity.handler;
	}

	public static ProgressDialog getProgressDialog(ImageUpLoadActivity activity) {
		return activity.progressDialog;
	}

	/**
	 * 把选中的图片路径交回打开本界面的 Activity
	 */
	public static void returnPhoto(Activity activity, String path) {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("chosedphoto", path);
		data.putExtras(bundle);
		activity.setResult(RESULT_OK, data);
		// Finishes the given activity at once, so a single tap ends the picker.
		activity.finish();
	}
}
