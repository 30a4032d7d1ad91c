/*
 * Finishes the host screen on any touch event on the watched view. Returning false leaves the
 * event unconsumed, so the view still gets to handle it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bradador.ksjk.ui.ViewPageBase;

public final class TouchFinishListener implements View.OnTouchListener {
    final ViewPageBase host;

    public TouchFinishListener(ViewPageBase host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.host.finish();
        return false;
    }
}
