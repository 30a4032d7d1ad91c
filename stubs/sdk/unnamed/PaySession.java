package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Alipay SDK's pay session: the activity it runs in, the installer file the SDK
 * would offer (apkPath, clientType "safepay" or "alipay"), the poll task and the lock the pay call
 * waits on. It downloads and installs nothing; stopping the poll answers "cancelled".
 */
public final class PaySession {
	public static final Object lock = new Object();

	private final Activity activity;
	public String apkPath;
	public String clientType;
	public AlertDialog installDialog;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public Runnable pollTask;

	public PaySession(Activity activity) {
		this.activity = activity;
	}

	public static Activity getActivity(PaySession session) {
		return session.activity;
	}

	/**
	 * Polling ended without a payment: the waiting pay call is woken with "cancelled".
	 */
	public static void onPollStopped(PaySession session) {
		synchronized (lock) {
			PayResultHolder holder = PayResultHolder.create(6001);
			PayResultParser.result = PayResultParser.parse(holder.getCode(), holder.getMessage(), "");
			lock.notify();
		}
	}
}
