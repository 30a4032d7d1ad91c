package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bradador.ksjk.geomap.GeocoderActivity_select;

public final class MapTouchListener
  implements View.OnTouchListener
{
  final GeocoderActivity_select activity;

  public MapTouchListener(GeocoderActivity_select paramGeocoderActivity_select)
  {
    this.activity = paramGeocoderActivity_select;
  }

  /**
   * Hands every touch to the activity's view pager and returns its result, so the event counts as
   * consumed only when the pager consumes it.
   */
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return GeocoderActivity_select.getViewPager(this.activity).dispatchTouchEvent(paramMotionEvent);
  }
}
