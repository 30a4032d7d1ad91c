/*
 * Shows a confirm dialog with the given message on the pay activity's context. The cancel button's
 * listener receives this task and the cancelable flag, and the confirm button's listener receives
 * this task. getHost lets those listeners reach the activity.
 */
package unnamed;

import com.alipay.android.app.sdk.AliPay$3$1;
import com.alipay.android.app.sdk.AliPay$3$2;

public final class PayConfirmTask
  implements Runnable
{
  final PayActivity2 host;
  private final String message;
  private final boolean cancelable;

  PayConfirmTask(PayActivity2 host, String message, boolean cancelable)
  {
    super();
    this.host = host;
    this.message = message;
    this.cancelable = cancelable;
  }

  public static PayActivity2 getHost(PayConfirmTask task)
  {
    return task.host;
  }

  @Override
  public final void run()
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(PayActivity2.getContext(this.host));
    builder.setTitle(AlipayResources.confirm_title);
    builder.setMessage(this.message);
    builder.setNegativeButton(AlipayResources.cancel, new AliPay$3$1(this, this.cancelable));
    builder.setPositiveButton(AlipayResources.ensure, new AliPay$3$2(this));
    builder.show();
  }
}
