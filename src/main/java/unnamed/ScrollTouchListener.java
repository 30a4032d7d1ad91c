/*
 * Starts the stop-detection poll when a finger lifts off the scroll view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bradador.ksjk.widgets.AbScrollView;

public final class ScrollTouchListener implements View.OnTouchListener {
    final AbScrollView view;

    public ScrollTouchListener(AbScrollView scrollView) {
        this.view = scrollView;
    }

    @Override
    public boolean onTouch(View touchedView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AbScrollView.setScrollPosition(this.view, this.view.getScrollY());
            // Removing any pending poll first keeps a single poll chain running after repeated
            // taps.
            this.view.removeCallbacks(AbScrollView.getScrollRunnable(this.view));
            this.view.postDelayed(AbScrollView.getScrollRunnable(this.view), 100L);
        }
        // Returning false lets the scroll view handle the touch normally.
        return false;
    }
}
