package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the Alipay SDK's dialog builder: builds a plain android.app.AlertDialog with the
 * given title, message and two buttons.
 */
public final class AlertDialogBuilder {
	private final AlertDialog.Builder builder;

	public AlertDialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public final void setTitle(String title) {
		builder.setTitle(title);
	}

	public final void setMessage(String message) {
		builder.setMessage(message);
	}

	public final void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(text, listener);
	}

	public final void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(text, listener);
	}

	public final AlertDialog create() {
		return builder.create();
	}

	public final void show() {
		builder.show();
	}
}
