/*
 * Runs the install step of a payment session. If the session's package file passes the check, it
 * hands the file to the system installer and prepares a confirmation dialog on the session.
 * Otherwise it stores a failure result and wakes the thread waiting on the session lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.android.app.sdk.AliPay$7$1;

import java.io.File;

public final class InstallApkRunnable implements Runnable {
    final PaySession host;

    InstallApkRunnable(PaySession session) {
        host = session;
    }

    /**
     * A static accessor for the session behind a runnable, for code such as the button handler,
     * which receives this runnable.
     */
    public static PaySession getHost(InstallApkRunnable runnable) {
        return runnable.host;
    }

    @Override
    public final void run() {
        if (FileHelper.checkApkFile(PaySession.getActivity(host), host.apkPath)) {
            Activity activity = PaySession.getActivity(host);
            String str = host.apkPath;
            // The file is made readable by all users, not just the owner, so the installer can
            // open it through the file URI.
            new File(str).setReadable(true, false);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(0x10000000);
            intent.setDataAndType(Uri.parse((new StringBuilder("file://")).append(str).toString()), "application/vnd.android.package-archive");
            activity.startActivity(intent);
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(PaySession.getActivity(host));
            dialogBuilder.setTitle(AlipayResources.confirm_title);
            // The message depends on the client type, and a type matching neither string leaves
            // the dialog without a message.
            if (TextUtils.equals(host.clientType, "safepay"))
                dialogBuilder.setMessage(AlipayResources.cancel_install_msp);
            else
            if (TextUtils.equals(host.clientType, "alipay"))
                dialogBuilder.setMessage(AlipayResources.cancel_install_alipay);
            dialogBuilder.setPositiveButton(AlipayResources.ensure, new AliPay$7$1(this));
            // The dialog is built and stored on the session here, but it is not shown.
            host.installDialog = dialogBuilder.create();
        } else
        {
            // report the failure and wake the thread waiting on the lock
            synchronized (PaySession.lock) {
                PayResultHolder resultHolder = PayResultHolder.fromCode(4000);
                PayResultParser.result = PayResultParser.buildResult(resultHolder.getStatus(), resultHolder.getMessage(), "");
                try
                {
                    // notify must run while holding the lock's monitor, which is why it sits
                    // inside the synchronized block.
                    PaySession.lock.notify();
                }
                catch(Exception exception)
                {
                }
            }
        }
    }
}
