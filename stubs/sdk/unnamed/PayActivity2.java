package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Stand-in for the Alipay SDK's pay activity: the state its dialogs and tasks touch (progress
 * dialog, handler, timeout task, result receiver, the lock the pay call waits on). It pays nothing
 * and receives no pay result; a dismissed or cancelled pay ends as "cancelled".
 */
public class PayActivity2 extends Activity {
	public static final Object lock = new Object();

	/** A step of the pay flow and whether it has completed. */
	public static final class StepState {
		public boolean completed;
	}

	public static final class Step {
		public final StepState state = new StepState();
	}

	/** Loads the installer the SDK would offer; the stand-in loads nothing. */
	public static final class Loader {
		boolean stopped;

		public final void stop() {
			stopped = true;
		}
	}

	public static final class PendingDialog {
		public final Loader loader = new Loader();
	}

	public ProgressDialog progressDialog;
	public final Handler handler = new Handler();
	public Runnable timeoutTask;
	public final Step dismissTask = new Step();
	public final PendingDialog pendingDialog = new PendingDialog();
	private boolean dismissed;
	/** Would receive the pay result broadcast; it ignores everything it gets. */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	public static Context getContext(PayActivity2 activity) {
		return activity;
	}

	public static Context getAppContext(PayActivity2 activity) {
		return activity.getApplicationContext();
	}

	public static Context getReceiverContext(PayActivity2 activity) {
		return activity.getApplicationContext();
	}

	public static BroadcastReceiver getReceiver(PayActivity2 activity) {
		return activity.receiver;
	}

	public static BroadcastReceiver getPayReceiver(PayActivity2 activity) {
		return activity.receiver;
	}

	public static void setDismissed(PayActivity2 activity, boolean dismissed) {
		activity.dismissed = dismissed;
	}
}
