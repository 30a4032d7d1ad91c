/*
 * Keeps markers and the activity result in step with the pager. Each scroll step redraws the pager
 * layout. Each selection records the index and the matching examCenterList entry and highlights
 * the marker at that index. It then stores both as extras on the launch Intent with result code
 * 901. Pages, list entries and markers must share indices.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.amap.api.maps.model.Marker;
import com.bradador.ksjk.geomap.GeocoderActivity_select;

public final class SelectPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final GeocoderActivity_select activity;

  public SelectPageChangeListener(GeocoderActivity_select activity)
  {
    this.activity = activity;
  }

  public final void onPageScrollStateChanged(int state)
  {
  }

  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    if (GeocoderActivity_select.getPagerLayout(this.activity) != null)
      GeocoderActivity_select.getPagerLayout(this.activity).invalidate();
  }

  public final void onPageSelected(int position)
  {
    GeocoderActivity_select.setHsListPosition(this.activity, position);
    GeocoderActivity_select.setSelectedCenter(this.activity, GeocoderActivity_select.examCenterList.get(position));
    GeocoderActivity_select selectActivity = this.activity;
    Marker marker = (Marker)GeocoderActivity_select.getMarkers(selectActivity).get(position);
    selectActivity.highlightMarker(position, marker);
    Bundle extras = new Bundle();
    // putExtras merges into the same launch Intent, so each selection replaces the earlier values
    // under these two keys.
    extras.putSerializable("chosedcenter", GeocoderActivity_select.getSelectedCenter(this.activity));
    extras.putInt("hslist_pos", GeocoderActivity_select.getHsListPosition(this.activity));
    GeocoderActivity_select.getLaunchIntent(this.activity).putExtras(extras);
    this.activity.setResult(901, GeocoderActivity_select.getLaunchIntent(this.activity));
  }
}
