/*
 * Takes an HtmlInfo from each message's obj and passes it to ExamExtraDetails.setCurrentDetail;
 * obj must hold an HtmlInfo or null, or the cast fails.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.slideview.ExamExtraDetails;

public final class ExamExtraHandler extends Handler
{
  final ExamExtraDetails activity;

  public ExamExtraHandler(ExamExtraDetails activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    HtmlInfo htmlInfo = (HtmlInfo)msg.obj;
    ExamExtraDetails.setCurrentDetail(this.activity, htmlInfo);
  }
}
