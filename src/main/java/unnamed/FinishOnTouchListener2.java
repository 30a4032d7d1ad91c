/*
 * Closes the insurance home activity on any touch event it receives; returning false leaves the
 * event unconsumed, so the view still handles it normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bradador.ksjk.ui.HomeInsuranceActivity;

public final class FinishOnTouchListener2 implements View.OnTouchListener{
	final HomeInsuranceActivity activity;
	public FinishOnTouchListener2(HomeInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		activity.finish();
		return false;
	}
	
}
