package unnamed;

import com.alipay.android.app.sdk.AliPay$4$1;
import com.alipay.android.app.sdk.AliPay$4$2;

/**
 * Same as PayConfirmTask but for the retry prompt. The cancelable flag goes to the negative
 * button's listener.
 */
public final class PayRetryConfirmTask
  implements Runnable
{
  final PayActivity2 host;
  private final String message;
  private final boolean cancelable;

  PayRetryConfirmTask(PayActivity2 paramPayActivity2, String paramString, boolean paramBoolean)
  {
    super();
    this.host = paramPayActivity2;
    this.message = paramString;
    this.cancelable = paramBoolean;
  }

  public static PayActivity2 getHost(PayRetryConfirmTask paramPayRetryConfirmTask)
  {
    return paramPayRetryConfirmTask.host;
  }

  @Override
  public final void run()
  {
    // The dialog is built on the host's context, so it belongs to that activity's window.
    AlertDialogBuilder localAlertDialogBuilder = new AlertDialogBuilder(PayActivity2.getContext(this.host));
    localAlertDialogBuilder.setTitle(AlipayResources.confirm_title);
    localAlertDialogBuilder.setMessage(this.message);
    localAlertDialogBuilder.setNegativeButton(AlipayResources.cancel, new AliPay$4$1(this, this.cancelable));
    localAlertDialogBuilder.setPositiveButton(AlipayResources.ensure, new AliPay$4$2(this));
    localAlertDialogBuilder.show();
  }
}
