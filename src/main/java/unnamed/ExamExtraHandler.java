package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bradador.ksjk.slideview.ExamExtraDetails;

public final class ExamExtraHandler extends Handler
{
  final ExamExtraDetails activity;

  public ExamExtraHandler(ExamExtraDetails paramExamExtraDetails)
  {
    this.activity = paramExamExtraDetails;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // obj must be an HtmlInfo or null. Any other type throws ClassCastException.
    HtmlInfo localHtmlInfo = (HtmlInfo)paramMessage.obj;
    ExamExtraDetails.setCurrentDetail(this.activity, localHtmlInfo);
  }
}
