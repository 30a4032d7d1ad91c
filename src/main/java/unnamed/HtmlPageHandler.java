/*
 * Receives a loaded HTML page through the Android message queue and opens it in the HTML info
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.ui.ExamAndExtraShow;
import com.bradador.ksjk.ui.HtmlInfoActivity_notheme;

public final class HtmlPageHandler extends Handler {
    final ExamAndExtraShow show;

    public HtmlPageHandler(ExamAndExtraShow examAndExtraShow) {
        this.show = examAndExtraShow;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be an HtmlInfo or null; it is also kept in show.htmlInfo, and a null
        // message only clears that field without opening anything.
        this.show.htmlInfo = (HtmlInfo) msg.obj;
        if (this.show.htmlInfo != null) {
            ExamAndExtraShow.setIntent(this.show, new Intent(this.show, HtmlInfoActivity_notheme.class));
            Bundle bundle = new Bundle();
            bundle.putSerializable("HtmlActivityInfo", this.show.htmlInfo);
            ExamAndExtraShow.getIntent(this.show).putExtras(bundle);
            this.show.startActivity(ExamAndExtraShow.getIntent(this.show));
        }
    }
}
