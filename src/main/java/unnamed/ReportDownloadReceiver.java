/*
 * Opens a downloaded health report when the download manager reports a finished download. It
 * rebuilds the file path from the app's external Downloads directory and the file name the
 * activity holds.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.bradador.ksjk.ui.HealthReportActivity;

public final class ReportDownloadReceiver extends BroadcastReceiver {

	final HealthReportActivity activity;
	
	public ReportDownloadReceiver(HealthReportActivity activity) {
		this.activity      = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Other broadcast actions are ignored.
		if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			String path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
			// activity.fileName must already be set when the broadcast arrives; the report message
			// handler is what sets it.
			String downloadPath = path + "/" + activity.fileName;
			
			Intent pdfIntent = HealthReportActivity.buildPdfIntent(downloadPath);
			activity.startActivity(pdfIntent);
		}
	}
}
