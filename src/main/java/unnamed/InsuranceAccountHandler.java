/*
 * Handles code -1 from the insurance account screen by calling showAccountInfo(false), and then
 * passes every message on to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.InsuranceAccountActivity;

public final class InsuranceAccountHandler extends Handler {
    final InsuranceAccountActivity activity;

    public InsuranceAccountHandler(InsuranceAccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case -1: {
                this.activity.showAccountInfo(false);
                break;
            }
        }

        super.handleMessage(msg);
    }
}
