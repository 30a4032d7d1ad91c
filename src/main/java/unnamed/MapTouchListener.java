/*
 * Passes each touch on the view it is attached to into the activity's ViewPager and returns the
 * pager's result, so the event counts as handled only when the pager consumes it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bradador.ksjk.geomap.GeocoderActivity_select;

public final class MapTouchListener
  implements View.OnTouchListener
{
  final GeocoderActivity_select activity;

  public MapTouchListener(GeocoderActivity_select activity)
  {
    this.activity = activity;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    return GeocoderActivity_select.getViewPager(this.activity).dispatchTouchEvent(event);
  }
}
