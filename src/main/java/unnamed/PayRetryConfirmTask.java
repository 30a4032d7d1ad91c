/*
 * Shows a confirm dialog with the given message on the pay activity's context, wired to the
 * AliPay$4 listener classes. The cancel listener receives this task and the cancelable flag, and
 * the confirm listener receives this task. Both can reach the activity through getHost.
 */
package unnamed;

import com.alipay.android.app.sdk.AliPay$4$1;
import com.alipay.android.app.sdk.AliPay$4$2;

public final class PayRetryConfirmTask
  implements Runnable
{
  final PayActivity2 host;
  private final String message;
  private final boolean cancelable;

  PayRetryConfirmTask(PayActivity2 host, String message, boolean cancelable)
  {
    super();
    this.host = host;
    this.message = message;
    this.cancelable = cancelable;
  }

  public static PayActivity2 getHost(PayRetryConfirmTask task)
  {
    return task.host;
  }

  @Override
  public final void run()
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(PayActivity2.getContext(this.host));
    builder.setTitle(AlipayResources.confirm_title);
    builder.setMessage(this.message);
    builder.setNegativeButton(AlipayResources.cancel, new AliPay$4$1(this, this.cancelable));
    builder.setPositiveButton(AlipayResources.ensure, new AliPay$4$2(this));
    builder.show();
  }
}
