/*
 * A PopupWindow subclass that adds nothing and behaves exactly as its base class.
 */
package unnamed;

import android.widget.PopupWindow;

public final class ComplainPopupWindow extends PopupWindow {
}
