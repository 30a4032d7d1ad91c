/*
 * Dispatches messages to the MyMainDoctor activity it wraps: what 0 refreshes the doctor list
 * adapter, what 4 recomputes the list height, and any other code does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.MyMainDoctor;

public final class MyMainDoctorHandler extends Handler {

	final MyMainDoctor activity;

	public MyMainDoctorHandler(final MyMainDoctor activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.doctorListAdapter.notifyDataSetChanged();
			break;
		case 4:
			MyMainDoctor.updateListHeight(activity);
			break;
		default:
			break;
		}
	}
}
