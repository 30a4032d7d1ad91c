/*
 * Handles the report-lookup message for the health report screen. It records the report's download
 * URL, file name, local path and order id on the activity. It then either opens the satisfaction
 * survey page first or opens the report directly. Only messages with what 0 are acted on, and an
 * empty report path leaves everything but the URL untouched.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.HealthReportActivity;
import com.bradador.ksjk.ui.HealthWebviewActivity;
import com.bradador.ksjk.utils.FileUtilities;

import java.util.HashMap;

public final class HealthReportHandler extends Handler {
	final HealthReportActivity activity;

	public HealthReportHandler(HealthReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		Bundle bundle = msg.getData();
		@SuppressWarnings("unchecked")
		HashMap<String, Object> reportData = (HashMap<String, Object>) bundle.getSerializable("health_report_data");

		switch (msg.what) {
		case 0:
			HealthReportActivity.setDownloadUrl(activity, reportData.get("report_path").toString());

			if (!HealthReportActivity.getDownloadUrl(activity).equals("")) {
				// The casts to int require OrderId and isevaluate to be stored as Integer values
				// in the map.
				HealthReportActivity.setPendingIndex(activity, (int) reportData.get("OrderId"));

				activity.fileName = FileUtilities.getFileName(HealthReportActivity.getDownloadUrl(activity));
				int isEvaluate = (int) reportData.get("isevaluate");
				String path = activity.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();

				// The local path is the app's external Downloads directory plus the file name,
				// which is the same place the download receiver later builds its path from.
				HealthReportActivity.setLocalPath(activity, path + "/" + activity.fileName);
				if (HealthReportActivity.getPendingIndex(activity) != 0) {
					// The survey is shown only for an unevaluated order that is not the current
					// report. For example, OrderId 12 with isevaluate 0 and report index 5 opens
					// the survey, while report index 12 or isevaluate 1 opens the report.
					if (isEvaluate == 0 && HealthReportActivity.getReportIndex(activity) != HealthReportActivity.getPendingIndex(activity)) {
						Bundle reportBundle = new Bundle();
						reportBundle.putString("url", AppConfig.examServerUrl + "/Content/www/Satisfaction.html");
						reportBundle.putString("title", "服务评价");
						reportBundle.putLong("CustomerId", CustomerState.customerId);
						reportBundle.putInt("OrderId", HealthReportActivity.getPendingIndex(activity));
						HealthReportActivity.setPendingIntent(activity, new Intent(activity, HealthWebviewActivity.class));
						HealthReportActivity.getPendingIntent(activity).putExtra("setinfo", reportBundle);
						activity.startActivityForResult(HealthReportActivity.getPendingIntent(activity), HealthReportActivity.getRequestCode(activity));
					} else
						activity.openReport();
				} else
					activity.openReport();
			}
			break;
		}
	}
}
