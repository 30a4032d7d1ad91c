/*
 * Cancel handler for a pending payment dialog. It stops the timer task, the dialog's loader, the
 * receiver and the timeout callback, then records result code 6001 through PayResultParser and
 * wakes one thread waiting on PayActivity2.lock.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

	private final ScheduleTimer task;
	final PayActivity2 owner;

	DialogCancelListener(PayActivity2 owner, ScheduleTimer task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.task.cancel();
		owner.pendingDialog.loader.stop();
		PayActivity2.getAppContext(owner).unregisterReceiver(PayActivity2.getReceiver(owner));
		owner.handler.removeCallbacks(owner.timeoutTask);

		// The result is stored while holding the lock, and notify requires holding it, so a thread
		// blocked in lock.wait() reads the new result once it resumes.
		synchronized (PayActivity2.lock) {
			PayResultHolder holder = PayResultHolder.create(6001);
			PayResultParser.result = PayResultParser.parse(holder.getCode(),
					holder.getMessage(), "");
			try {
				PayActivity2.lock.notify();
			} catch (Exception e) {
			}
		}
	}
}
