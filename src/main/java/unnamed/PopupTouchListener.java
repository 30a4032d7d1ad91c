/*
 * Closes the picture popup when a touch lifts above its ll_popup panel, comparing the event's y
 * within the content view with the panel's top offset. Returning true consumes every touch on the
 * content view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bradador.ksjk.R;

final class PopupTouchListener
  implements View.OnTouchListener
{
  final SelectPicPopupWindow popupWindow;

  PopupTouchListener(SelectPicPopupWindow popupWindow)
  {
    this.popupWindow = popupWindow;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    int i = this.popupWindow.contentView.findViewById(R.id.ll_popup).getTop();
    int j = (int)event.getY();
    // Dismiss when a touch is released above the popup panel
    if ((event.getAction() == MotionEvent.ACTION_UP) && (j < i))
      this.popupWindow.dismiss();
    return true;
  }
}
