/*
 * Blocks paging on the NewIndex banner when it has fewer than two image URLs: returning true
 * consumes the touch, returning false lets the view handle it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bradador.ksjk.ui.NewIndex;

public final class NewIndexTouchListener implements View.OnTouchListener {
	final NewIndex activity;

	public NewIndexTouchListener(final NewIndex newIndex) {
		this.activity = newIndex;

	}

	// Swallows touches when there is nothing to page through
	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		if ((NewIndex.getImageUrls(activity).size() == 0)
				|| (NewIndex.getImageUrls(activity).size() == 1))
			return true;
		return false;
	}
}
