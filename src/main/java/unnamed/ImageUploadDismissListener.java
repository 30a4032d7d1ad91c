/*
 * When the popup closes, restores the activity window's alpha to 1.0, fully opaque, undoing any
 * dimming applied while it was shown.
 */
package unnamed;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bradador.ksjk.imageloader.ImageUpLoadActivity;

public final class ImageUploadDismissListener
  implements PopupWindow.OnDismissListener
{
  final ImageUpLoadActivity activity;

  public ImageUploadDismissListener(ImageUpLoadActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDismiss()
  {
    WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
    layoutParams.alpha = 1.0F;
    this.activity.getWindow().setAttributes(layoutParams);
  }
}
