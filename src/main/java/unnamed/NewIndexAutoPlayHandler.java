/*
 * Drives the NewIndex banner slideshow: a what 1 message moves the pager one page forward and
 * posts another what 1 after 3000 ms through the activity's handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradador.ksjk.ui.NewIndex;
import com.bradador.ksjk.widgets.jazzviewpager.JazzyViewPager;

public final class NewIndexAutoPlayHandler extends Handler {
	final NewIndex activity;

	public NewIndexAutoPlayHandler(NewIndex newIndex, Looper looper) {
		super(looper);
		this.activity = newIndex;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			return;
		case 1:
		}
		// Advance to the next page, wrapping to the first, and schedule the next step
		int i = 1 + NewIndex.getViewPager(activity).getCurrentItem();
		// With 3 images on page 2, i becomes 3, equals the size, and wraps to 0.
		if (i == NewIndex.getImageUrls(activity).size())
			i = 0;
		JazzyViewPager pager = NewIndex.getViewPager(activity);
		pager.setCurrentItem(i);
		NewIndex.getHandler(activity).sendEmptyMessageDelayed(1, 3000L);
	}
}
