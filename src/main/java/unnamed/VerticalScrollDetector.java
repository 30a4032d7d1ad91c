package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bradador.ksjk.expandlist.SlideExpandableListView;

public final class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener
{
  final SlideExpandableListView listView;

  public VerticalScrollDetector(SlideExpandableListView paramSlideExpandableListView)
  {
    this.listView = paramSlideExpandableListView;
  }

  @Override
  public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // Claims the scroll when vertical distance is at least horizontal. Equal magnitudes, such as
    // an exact diagonal, count as vertical.
    return Math.abs(paramFloat2) >= Math.abs(paramFloat1);
  }
}
