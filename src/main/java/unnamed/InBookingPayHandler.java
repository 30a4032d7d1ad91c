/*
 * Opens the payment screen from MyInBookingListActivity. For what -1 with a BeginPayRequest under
 * "PayInfo", it stores a new CheckupPayActivity intent on the activity and attaches the request.
 * It then starts that intent for a result with request code 1. Any other message, or one without
 * PayInfo, is ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.CheckupPayActivity;
import com.bradador.ksjk.ui.MyInBookingListActivity;

public final class InBookingPayHandler extends Handler {

	final MyInBookingListActivity activity;

	public InBookingPayHandler(
			final MyInBookingListActivity myInBookingListActivity) {
		activity = myInBookingListActivity;
	}

	@Override
	public void handleMessage(final Message message) {
		final Bundle bundle = message.getData();
		final BeginPayRequest payInfo = (BeginPayRequest) bundle
				.getSerializable("PayInfo");

		switch (message.what) {
		case -1:
			if (payInfo != null) {

				MyInBookingListActivity.setPendingIntent(activity, new Intent(
						activity, CheckupPayActivity.class));
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("PayInfo", payInfo);
				MyInBookingListActivity.getPendingIntent(activity).putExtras(bundle2);
				activity.startActivityForResult(MyInBookingListActivity.getPendingIntent(activity), 1);
			}
			break;

		}

	}

}
