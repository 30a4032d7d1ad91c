/*
 * Opens the checkup payment screen when a message with what -1 carries a BeginPayRequest under
 * PayInfo. Other codes, or a missing request, do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.slideview.MyInBookFragment;
import com.bradador.ksjk.ui.CheckupPayActivity;

/**
 * 收到支付信息后启动支付界面的Handler
 */
public final class PayResultHandler2 extends Handler {
	final MyInBookFragment fragment;
	public PayResultHandler2(MyInBookFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		BeginPayRequest o = (BeginPayRequest) msg.getData().getSerializable(
				"PayInfo");
		switch (msg.what) {
		case -1:
			if (o != null) {
				MyInBookFragment.setIntent(fragment, new Intent(fragment.getActivity(),
						CheckupPayActivity.class));

				Bundle data = new Bundle();
				data.putSerializable("PayInfo", o);
				MyInBookFragment.getIntent(fragment).putExtras(data);

				// Request code 1 routes the payment screen's result back to this fragment's
				// onActivityResult, where it can be told apart by that code.
				fragment.startActivityForResult(MyInBookFragment.getIntent(fragment), 1);
			}

			break;
		default:
			break;
		}
	}

}
