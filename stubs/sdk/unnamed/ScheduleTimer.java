package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Alipay SDK's timeout timer: reset() starts the countdown again, cancel() stops
 * it; when the countdown runs out, the task given at creation runs on the main thread.
 */
public final class ScheduleTimer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long timeoutMillis;
	private final Runnable onTimeout;

	public ScheduleTimer(long timeoutMillis, Runnable onTimeout) {
		this.timeoutMillis = timeoutMillis;
		this.onTimeout = onTimeout;
	}

	public final void reset() {
		handler.removeCallbacks(onTimeout);
		handler.postDelayed(onTimeout, timeoutMillis);
	}

	public final void cancel() {
		handler.removeCallbacks(onTimeout);
	}
}
