/*
 * Animates a marker between two coordinate pairs over 1500 ms. It reposts itself on the supplied
 * Handler every 16 ms until the interpolated fraction is no longer below 1.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bradador.ksjk.geomap.GeocoderActivity_select;

public final class SelectMarkerAnimator
  implements Runnable
{
  final GeocoderActivity_select activity;
  private final long startTime;
  private final Interpolator interpolator;
  private final LatLng from;
  private final LatLng to;
  private final Marker marker;
  private final Handler handler;

  public SelectMarkerAnimator(GeocoderActivity_select activity, long startTime, Interpolator interpolator, LatLng from, LatLng to, Marker marker, Handler handler)
  {
    this.activity = activity;
    this.startTime = startTime;
    this.interpolator = interpolator;
    this.from = from;
    this.to = to;
    this.marker = marker;
    this.handler = handler;
  }

  public final void run()
  {
    long elapsed = SystemClock.uptimeMillis() - this.startTime;
    float f = this.interpolator.getInterpolation((float)elapsed / 1500.0F);
    // Each coordinate is f times from plus 1 - f times to, so f = 0 places the marker at to and f
    // = 1 at from. At 300 ms a linear interpolator gives f = 0.2, one fifth of the way.
    double longitude = f * this.from.longitude + (1.0F - f) * this.to.longitude;
    double latitude = f * this.from.latitude + (1.0F - f) * this.to.latitude;
    this.marker.setPosition(new LatLng(latitude, longitude));
    if (f < 1.0D)
      this.handler.postDelayed(this, 16L);
  }
}
