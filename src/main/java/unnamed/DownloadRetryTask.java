/*
 * Runnable that marks the owning payment activity's dismiss task as completed, then shows a dialog
 * reporting a failed download with cancel and retry buttons. The button listeners receive this
 * task and reach the activity through getOwner.
 */
package unnamed;

import com.alipay.android.app.sdk.AliPay$1$1;
import com.alipay.android.app.sdk.AliPay$1$2;

public final class DownloadRetryTask implements Runnable {
	
	final PayActivity2 owner;

	DownloadRetryTask(PayActivity2 context){
		owner = context;
	}

	public static PayActivity2 getOwner(DownloadRetryTask task) {
		return task.owner;
	}

	public void run() {
		owner.dismissTask.state.completed = true;
		AlertDialogBuilder dialog = new AlertDialogBuilder(PayActivity2.getContext(owner));
		dialog.setTitle(AlipayResources.confirm_title);
		dialog.setMessage(AlipayResources.download_fail);
		dialog.setNegativeButton(AlipayResources.cancel, new AliPay$1$1(this));
		dialog.setPositiveButton(AlipayResources.redo, new AliPay$1$2(this));
		dialog.show();
	}

}
