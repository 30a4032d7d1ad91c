/*
 * Stops a field inside the edit-select popup from raising the soft keyboard when it gains focus.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradador.ksjk.widgets.EditsSelectPopupWindow;

public final class FocusListener implements View.OnFocusChangeListener {
    final EditsSelectPopupWindow window;

    public FocusListener(EditsSelectPopupWindow popupWindow) {
        this.window = popupWindow;
    }

    // Keeps the soft keyboard hidden and treats focus as a click.
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing; "input_method" is the name of the input method system
        // service.
        if (hasFocus) {
            ((InputMethodManager) EditsSelectPopupWindow.getActivity(this.window).getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.performClick();
        }
    }
}
