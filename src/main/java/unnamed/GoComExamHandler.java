/*
 * Forwards messages with what 8001 to GoComExamFragment.handleExamResponse on the handler's
 * thread; every other message code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.slideview.GoComExamFragment;

public final class GoComExamHandler extends Handler {
    final GoComExamFragment fragment;

    public GoComExamHandler(GoComExamFragment fragment2) {
        this.fragment = fragment2;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 8001:
            	if(msg!=null) GoComExamFragment.handleExamResponse(this.fragment, msg);
                break;
        }
    }
}
