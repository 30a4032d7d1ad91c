/*
 * Touch listener that clears the static CheckListViewPagerActivity.instance and finishes that
 * activity on any touch on its view.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bradador.ksjk.ui.CheckListViewPagerActivity;

public final class FinishOnTouchListener implements View.OnTouchListener {
	final CheckListViewPagerActivity activity;

	public FinishOnTouchListener(CheckListViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CheckListViewPagerActivity.instance = null;
		Log.e("CheckListViewPagerActivity.instance",
				"" + CheckListViewPagerActivity.instance);
		activity.finish();
		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}

}
