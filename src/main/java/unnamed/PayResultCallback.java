/*
 * Receives a payment outcome for CheckupPayActivity. Success sets result code 1 and closes the pay
 * screen. Failure shows the message and finishes any booking screen still held in a static
 * instance. It then reopens CheckListViewPagerActivity marked "cancelforpay", or opens
 * SlideMainActivity with a checkAction chosen by company code.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bradador.ksjk.slideview.MyInBookFragment;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.ui.CheckListViewPagerActivity;
import com.bradador.ksjk.ui.CheckupBookingDetailActivity;
import com.bradador.ksjk.ui.CheckupPayActivity;
import com.bradador.ksjk.ui.GoBookingbyPersonActivity;
import com.bradador.ksjk.utils.AliPayUtils.PayCallback;

public final class PayResultCallback implements PayCallback {

	final CheckupPayActivity activity;

	public PayResultCallback(CheckupPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void payResult(boolean isOk, String msg) {
		if (isOk) {
			activity.setResult(1);
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			if (CheckupBookingDetailActivity.instance != null) {
				CheckupBookingDetailActivity.instance.finish();
			}

			if (GoBookingbyPersonActivity.instance != null) {
				GoBookingbyPersonActivity.instance.finish();
			}

			// A live check list screen takes priority: it is restarted with the "cancelforpay"
			// extra, and the method returns before the SlideMainActivity branch.
			if (CheckListViewPagerActivity.instance != null) {
				CheckListViewPagerActivity.instance.finish();
				Intent intent = new Intent(activity,
						CheckListViewPagerActivity.class);
				intent.putExtra("cancelforpay", "cancelforpay");
				activity.startActivity(intent);
				activity.finish();
				return;
			} else if (MyInBookFragment.instance != null
					&& MyInBookFragment.instance.getActivity() != null) {
				MyInBookFragment.instance.getActivity().finish();
			}
			// MyInBookFragment.instance is checked again here, so when the fragment's activity was
			// finished above, this branch also runs.
			if (CheckupPayActivity.fromBookingDetail == true
					|| MyInBookFragment.instance != null) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(activity, SlideMainActivity.class);
				// Example: companyCode "00000" gives checkAction 1, while any other value,
				// including null, gives 2.
				if (!"00000".equals(AppState.companyCode)) {
					bundle.putInt("checkAction", 2);
				} else {
					bundle.putInt("checkAction", 1);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.finish();
			}
		}
		// Reached on success and on every failure path except the early return above.
		activity.finish();
	}
}
