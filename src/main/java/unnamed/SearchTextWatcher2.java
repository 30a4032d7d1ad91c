/*
 * Refilters the edit-select popup's list on every text change, passing the whole current text. The
 * before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.bradador.ksjk.widgets.EditsSelectPopupWindow;

public final class SearchTextWatcher2 implements TextWatcher {
    final EditsSelectPopupWindow window;

    public SearchTextWatcher2(EditsSelectPopupWindow popupWindow) {
        this.window = popupWindow;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Filtering runs once per keystroke, including deletions down to empty text.
        EditsSelectPopupWindow.filterList(this.window, text.toString());
    }
}
