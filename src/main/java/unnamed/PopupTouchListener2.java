/*
 * Closes the edit-select popup when the user lifts a finger above its tool layout.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bradador.ksjk.R;
import com.bradador.ksjk.widgets.EditsSelectPopupWindow;

public final class PopupTouchListener2 implements View.OnTouchListener {
    final EditsSelectPopupWindow window;

    public PopupTouchListener2(EditsSelectPopupWindow popupWindow) {
        this.window = popupWindow;
    }

    // Dismisses the popup when a touch ends above the tool layout.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int top = EditsSelectPopupWindow.getPopupView(this.window).findViewById(R.id.tool_layout).getTop();
        int y = (int) event.getY();
        int action = event.getAction();
        // Action 1 is ACTION_UP, so the check runs once per gesture, when the finger lifts.
        if ((action == 1) && (y < top) && (Boolean.valueOf(true))) {
            EditsSelectPopupWindow.dismissWindow(this.window);
        }
        // Always consumes the touch, so the touched view gets no further handling.
        return true;
    }
}
