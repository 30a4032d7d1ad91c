/*
 * Opens the payment screen from MyFinishBookingListActivity. For what -1, a BeginPayRequest found
 * under "PayInfo" is copied into a new CheckupPayActivity intent. That intent is stored on the
 * activity and started for a result with request code 1. Any other what value, or a message
 * without PayInfo, does nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.CheckupPayActivity;
import com.bradador.ksjk.ui.MyFinishBookingListActivity;

public final class FinishBookingPayHandler extends Handler {

	final MyFinishBookingListActivity activity;

	public FinishBookingPayHandler(
			final MyFinishBookingListActivity myFinishBookingListActivity) {
		activity = myFinishBookingListActivity;
	}

	@Override
	public void handleMessage(final Message message) {
		final Bundle bundle = message.getData();
		final BeginPayRequest payInfo = (BeginPayRequest) bundle
				.getSerializable("PayInfo");

		switch (message.what) {
		case -1:
			if (payInfo != null) {
				MyFinishBookingListActivity.setActivityIntent(activity, new Intent(
						activity, CheckupPayActivity.class));
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("PayInfo", payInfo);
				MyFinishBookingListActivity.getActivityIntent(activity).putExtras(bundle2);
				// The activity's onActivityResult receives request code 1 when the payment screen
				// returns, which tells that result apart from others.
				activity.startActivityForResult(MyFinishBookingListActivity.getActivityIntent(activity), 1);
			}
			break;
		}

	}
}
