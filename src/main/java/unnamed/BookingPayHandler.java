/*
 * On a message with what -1 that carries a BeginPayRequest under "PayInfo", opens
 * CheckupPayActivity for a result with request code 1. The intent passes the pay info, a true flag
 * keyed by the booking detail activity's name, and payDetail 1. All other messages are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.CheckupBookingDetailActivity;
import com.bradador.ksjk.ui.CheckupPayActivity;

public final class BookingPayHandler extends Handler {

	final CheckupBookingDetailActivity activity;

	public BookingPayHandler(CheckupBookingDetailActivity activity) {
		this.activity = activity;
	}

	private Intent payIntent;

	@Override
	public void handleMessage(Message msg) {
		// The cast runs before the switch, so each message's "PayInfo" entry must be either
		// absent, which gives null, or a BeginPayRequest.
		BeginPayRequest payInfo = (BeginPayRequest) msg.getData()
				.getSerializable("PayInfo");

		switch (msg.what) {
		case -1:
			if (payInfo != null) {
				payIntent = new Intent(activity, CheckupPayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("PayInfo", payInfo);
				bundle.putBoolean("CheckupBookingDetailActivity", true);
				bundle.putInt("payDetail", 1);
				payIntent.putExtras(bundle);
				activity.startActivityForResult(payIntent, 1);
			}
			break;
		default:
			break;
		}
	}
}
