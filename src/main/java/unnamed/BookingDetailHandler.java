/*
 * Handles messages for the checkup booking detail screen on the thread of this handler's looper. A
 * message with what -1 passes its two int arguments to the activity's booking result display. Any
 * other message shows the "ErrorMessage" string from its data Bundle in an alert dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.CheckupBookingDetailActivity;
import com.bradador.ksjk.ui.BookingDetailDialogListener;

public final class BookingDetailHandler extends Handler {

	final CheckupBookingDetailActivity activity;

	public BookingDetailHandler(CheckupBookingDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Static accessor that lets code holding only this handler reach its activity.
	 */
	public static CheckupBookingDetailActivity getActivity(BookingDetailHandler handler) {
		return handler.activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int resultCode = msg.arg1;
		String url;
		AlertDialog.Builder builder;

		switch (msg.what) {
		// Here arg1 carries the request code and arg2 the result code, and they go to
		// showBookingResult in that order.
		case -1:
			int requestCode = msg.arg1;
			resultCode = msg.arg2;
			Object status = null;
			if (msg.obj != null) {
				status = msg.obj;
			}
			CheckupBookingDetailActivity.showBookingResult(activity, requestCode, resultCode);
			break;
		default:
			url = msg.getData().getString("ErrorMessage");
			builder = new AlertDialog.Builder(
					CheckupBookingDetailActivity.context);
			// An error text containing this phrase (user connection invalid) shows no dialog, and
			// the early return also skips super.handleMessage.
			if (url.contains("用户连接失效")) {
				return;
			}
			builder.setTitle("错误提示");
			builder.setMessage(url);
			builder.setNegativeButton("我知道了", new BookingDetailDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			break;
		}

		super.handleMessage(msg);
	}
}
