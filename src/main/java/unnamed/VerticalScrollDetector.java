/*
 * Treats a scroll as vertical, returning true, when its vertical distance is at least its
 * horizontal one. Equal distances of 5 and 5 count as vertical; 6 across and 2 down do not.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bradador.ksjk.expandlist.SlideExpandableListView;

public final class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener
{
  final SlideExpandableListView listView;

  public VerticalScrollDetector(SlideExpandableListView listView)
  {
    this.listView = listView;
  }

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return Math.abs(distanceY) >= Math.abs(distanceX);
  }
}
