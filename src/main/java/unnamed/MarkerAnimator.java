/*
 * Moves a map marker along a straight line between two coordinates over 1500 ms. It reposts itself
 * on the given Handler every 16 ms until the interpolated fraction is no longer below 1.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bradador.ksjk.geomap.GeocoderActivity;

public final class MarkerAnimator
  implements Runnable
{
  final GeocoderActivity activity;
  private final long startTime;
  private final Interpolator interpolator;
  private final LatLng from;
  private final LatLng to;
  private final Marker marker;
  private final Handler handler;

  public MarkerAnimator(GeocoderActivity activity, long startTime, Interpolator interpolator, LatLng from, LatLng to, Marker marker, Handler handler)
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
    // Elapsed time is scaled so 1500 ms maps to input 1; with a linear interpolator, 750 ms gives
    // f = 0.5.
    float f = this.interpolator.getInterpolation((float)elapsed / 1500.0F);
    // The weight f goes to from, so the marker sits at to when f is 0 and at from when f is 1; f =
    // 0.5 puts it at the midpoint.
    double longitude = f * this.from.longitude + (1.0F - f) * this.to.longitude;
    double latitude = f * this.from.latitude + (1.0F - f) * this.to.latitude;
    this.marker.setPosition(new LatLng(latitude, longitude));
    if (f < 1.0D)
      this.handler.postDelayed(this, 16L);
  }
}
