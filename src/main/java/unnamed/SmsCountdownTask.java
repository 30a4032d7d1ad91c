package unnamed;

import com.bradador.ksjk.ui.RegisterActivity;

/**
 * Counts down the wait before another verification code can be requested, one step per run,
 * rescheduling itself until zero.
 */
public final class SmsCountdownTask implements Runnable {
    public SmsCountdownTask() {
    }

    @Override
    public final void run() {
        // Decrements before checking, so a countdown of 60 first shows 59 and the last label shown
        // is 1.
        RegisterActivity.setCountdown(RegisterActivity.getCountdown() - 1);
        if (RegisterActivity.getCountdown() > 0) {
            RegisterActivity.getVerifyButton().setText("  " + RegisterActivity.getCountdown() + "秒后重新获取  ");
            // Stops simply by not reposting once the count reaches zero.
            RegisterActivity.handler6.postDelayed(this, RegisterActivity.getTickInterval());
            return;
        }
        // At zero the button gets its original label back and becomes clickable again, and the
        // agreement box is enabled again.
        RegisterActivity.resetVerify();
        RegisterActivity.getVerifyButton().setText("获取验证码");
        RegisterActivity.getVerifyButton().setEnabled(true);
    }
}
