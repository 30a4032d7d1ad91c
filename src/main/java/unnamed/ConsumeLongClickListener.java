/*
 * Swallows long presses: returning true marks each one handled, so the view's default long-press
 * reaction does not run.
 */
package unnamed;

import android.view.View;

import com.bradador.ksjk.ui.HealthWebviewActivity;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
	final HealthWebviewActivity activity;

	public ConsumeLongClickListener(HealthWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		return true;
	}

}
