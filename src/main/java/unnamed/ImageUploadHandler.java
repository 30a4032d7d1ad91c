/*
 * On any message, such as the scan task's completion signal, dismisses the progress dialog, binds
 * the scanned data to the views and then builds the folder popup, in that order.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.imageloader.ImageUpLoadActivity;

public final class ImageUploadHandler extends Handler
{
  final ImageUpLoadActivity activity;

  public ImageUploadHandler(ImageUpLoadActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    ImageUpLoadActivity.getProgressDialog(this.activity).dismiss();
    ImageUpLoadActivity.bindDataToView(this.activity);
    ImageUpLoadActivity.initDirPopupWindow(this.activity);
  }
}
