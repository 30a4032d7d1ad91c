/*
 * Calls MyMainDoctor.collectVisibleItems with argument 3, and while that call returns false it
 * posts the screen's scroll-check runnable again after 300 ms on the given handler.
 */
package unnamed;

import android.os.Handler;

import com.bradador.ksjk.ui.MyMainDoctor;

public final class DoctorRetryRunnable implements Runnable {

	final MyMainDoctor doctor;
	private final Handler handler;

	public DoctorRetryRunnable(MyMainDoctor myMainDoctor,
			final Handler retryHandler) {
		doctor = myMainDoctor;
		handler = retryHandler;
	}

	@Override
	public final void run() {

		if (!MyMainDoctor.collectVisibleItems(doctor, 3)) {
			handler.postDelayed(MyMainDoctor.getScrollCheckRunnable(doctor), 300L);
		}

	}
}
