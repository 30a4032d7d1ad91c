/*
 * Closes the ExamExtraDetails screen on any touch of the view it is attached to, then returns
 * false so the event is not consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bradador.ksjk.slideview.ExamExtraDetails;

public final class ExamExtraTouchListener
  implements View.OnTouchListener
{
  final ExamExtraDetails activity;

  public ExamExtraTouchListener(ExamExtraDetails activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.activity.finish();
    return false;
  }
}
