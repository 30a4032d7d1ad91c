/*
 * Polls an AbScrollView every 100 ms after a touch ends and reports when scrolling has stopped.
 */
package unnamed;

import com.bradador.ksjk.widgets.AbScrollView;

public final class ScrollStopRunnable implements Runnable {
    final AbScrollView view;

    public ScrollStopRunnable(AbScrollView scrollView) {
        this.view = scrollView;
    }

    // Reports the end of scrolling once the position stops changing, else checks again later.
    @Override
    public void run() {
        int scrollY = this.view.getScrollY();
        // Example: saved y is 500 and the view is now at 620, so 620 is stored and checked again.
        // At the next poll 620 equals 620 and onScrollFinished runs.
        if (AbScrollView.getScrollPosition(this.view) == scrollY) {
            if (AbScrollView.getScrollListener(this.view) != null) {
                AbScrollView.getScrollListener(this.view).onScrollFinished();
            }
        } else {
            if (AbScrollView.getScrollListener(this.view) != null) {
                AbScrollView.getScrollListener(this.view);
            }
            AbScrollView.setScrollPosition(this.view, this.view.getScrollY());
            this.view.postDelayed(AbScrollView.getScrollRunnable(this.view), 100L);
        }
    }
}
