/*
 * Compares the server's version code with the installed one and, when the server's is higher,
 * offers a download; the file is fetched on a worker thread and handed to the system installer.
 * checkUpdate opens the notice dialog, whose confirm button builds the progress dialog and starts
 * downloadApk. The worker thread reports progress and its outcome through handler messages, which
 * run on the main thread and clear the static downloading flag on finish, failure or cancel.
 * cancelUpdate is volatile because the cancel button sets it on the main thread while the worker
 * reads it in its loop. checkUpdate needs a versionInfo, which only the two-argument constructor
 * sets.
 */
package com.bradador.ksjk.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppVersionInfo;
import unnamed.FileHelper;

/**
 * 版本更新：服务器给出的版本号大于本机版本号时提示下载，下载完成后交给系统安装程序。
 */
public class UpdateManager {
	/**
	 * Message codes the worker thread sends to handler; handleMessage branches on them.
	 */
	private static final int DOWNLOADING = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_FAILED = 3;
	private static final int DOWNLOAD_CANCELLED = 4;

	/**
	 * Static, so a second check (from another screen) does not start a second download.
	 */
	private static boolean downloading = false;

	private Context context;
	private AppVersionInfo versionInfo;
	private ProgressDialog progressDialog;
	private String apkPath;
	private volatile boolean cancelUpdate = false;

	/**
	 * Runs on the main thread: progress, then the installer hand-off or a failure toast.
	 */
	private Handler handler;

	public UpdateManager(Context context) {
		this(context, null);
	}

	public UpdateManager(Context context, AppVersionInfo versionInfo) {
		this.context = context;
		this.versionInfo = versionInfo;
		// Bound to the main looper, so handleMessage may touch the progress dialog and show toasts
		// whichever thread sends the message.
		this.handler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWNLOADING:
					// arg1 is the percent 0-100 computed by the worker, matching the dialog's max
					// of 100.
					progressDialog.setProgress(msg.arg1);
					break;
				case DOWNLOAD_FINISH:
					downloading = false;
					progressDialog.dismiss();
					installApk();
					break;
				case DOWNLOAD_FAILED:
					downloading = false;
					progressDialog.dismiss();
					Toast.makeText(UpdateManager.this.context, "新版本下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					break;
				// The cancel button has already dismissed the dialog, so only the flag is cleared
				// here.
				case DOWNLOAD_CANCELLED:
					downloading = false;
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 本机版本号（清单中的 versionCode），读不到时为 0
	 */
	public int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 检测是否需要更新
	 *
	 * @param isAuto     the check made at start (HomeActivity): it says nothing while a download is
	 *                   already running
	 * @param showLatest the check asked for by the user (SettingActivity): it says so when this is
	 *                   already the newest version
	 */
	public void checkUpdate(boolean isAuto, boolean showLatest) {
		// An unreadable local version gives 0, so any positive server code counts as newer.
		if (versionInfo.getVersionCode() > getVersionCode(context)) {
			if (downloading) {
				if (!isAuto) {
					Toast.makeText(context, "新版本正在下载中", Toast.LENGTH_SHORT).show();
				}
				return;
			}
			showNoticeDialog();
		} else if (showLatest) {
			Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	private void showNoticeDialog() {
		StringBuilder message = new StringBuilder("发现新版本 ").append(versionInfo.getVersionName());
		if (versionInfo.getDescription().length() > 0) {
			message.append("\n").append(versionInfo.getDescription());
		}
		new AlertDialog.Builder(context).setTitle("软件更新").setMessage(message.toString())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	private void showDownloadDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("正在下载新版本");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The download thread stops at its next read and deletes the partial file.
				cancelUpdate = true;
				dialog.dismiss();
			}
		});
		progressDialog.show();
		downloadApk();
	}

	/**
	 * Fetches DownloadUrl into the app's download folder on a worker thread.
	 */
	private void downloadApk() {
		// Set before the thread starts, so a later checkUpdate sees the download as running; only
		// the handler clears it.
		downloading = true;
		cancelUpdate = false;
		final String downloadUrl = versionInfo.getDownloadUrl();
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			// No external storage: the file is made world-readable before the installer opens it.
			dir = context.getFilesDir();
		}
		// The file name is the URL text after its last slash, e.g. .../app-v2.apk gives
		// app-v2.apk.
		final File apkFile = new File(dir, FileUtilities.getFileName(downloadUrl));
		apkPath = apkFile.getAbsolutePath();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean finished = false;
				HttpURLConnection conn = null;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					apkFile.getParentFile().mkdirs();
					conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// -1 when the server sends no length; then no progress messages are sent and
					// the bar stays at 0.
					int length = conn.getContentLength();
					in = conn.getInputStream();
					out = new FileOutputStream(apkFile);
					byte[] buffer = new byte[4096];
					long count = 0;
					int read;
					while (!cancelUpdate && (read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						count += read;
						if (length > 0) {
							// Example: 1,048,576 of 4,194,304 bytes gives 25; count is a long, so
							// count * 100 does not overflow int for large files.
							handler.obtainMessage(DOWNLOADING, (int) (count * 100 / length), 0).sendToTarget();
						}
					}
					// A cancel ends the loop without an exception, so finished stays false.
					finished = !cancelUpdate;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (out != null) out.close();
						if (in != null) in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (conn != null) conn.disconnect();
				}
				// cancelUpdate is checked again after cleanup, so a cancel that coincides with an
				// IOException also deletes the partial file and reports a cancel instead of a
				// failure.
				if (cancelUpdate) {
					apkFile.delete();
					handler.sendEmptyMessage(DOWNLOAD_CANCELLED);
				} else {
					handler.sendEmptyMessage(finished ? DOWNLOAD_FINISH : DOWNLOAD_FAILED);
				}
			}
		}).start();
	}

	/**
	 * Hands the downloaded file to the system package installer.
	 */
	private void installApk() {
		// A false result from FileHelper.checkApkFile stops the install with a toast.
		if (!FileHelper.checkApkFile(context, apkPath)) {
			Toast.makeText(context, "安装包有误，请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		File apkFile = new File(apkPath);
		// Readable by all, since a file under getFilesDir is otherwise private to this app and the
		// installer runs as another process.
		apkFile.setReadable(true, false);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
