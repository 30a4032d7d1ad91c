package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.amap.api.maps.model.Marker;
import com.bradador.ksjk.geomap.GeocoderActivity_select;

public final class SelectPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final GeocoderActivity_select activity;

  public SelectPageChangeListener(GeocoderActivity_select paramGeocoderActivity_select)
  {
    this.activity = paramGeocoderActivity_select;
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    // Redraws the pager layout while dragging so it follows the pages. A null layout is skipped.
    if (GeocoderActivity_select.getPagerLayout(this.activity) != null)
      GeocoderActivity_select.getPagerLayout(this.activity).invalidate();
  }

  public final void onPageSelected(int paramInt)
  {
    // The page index is used for examCenterList and the marker list alike, so both must match the
    // pager's pages in order and length.
    GeocoderActivity_select.setHsListPosition(this.activity, paramInt);
    GeocoderActivity_select.setSelectedCenter(this.activity, GeocoderActivity_select.examCenterList.get(paramInt));
    GeocoderActivity_select localGeocoderActivity_select = this.activity;
    Marker localMarker = (Marker)GeocoderActivity_select.getMarkers(localGeocoderActivity_select).get(paramInt);
    localGeocoderActivity_select.highlightMarker(paramInt, localMarker);
    Bundle localBundle = new Bundle();
    // Extras carry the chosen center under "chosedcenter" and its index under "hslist_pos". Result
    // 901 is set on every selection, so the last selected page is what returns.
    localBundle.putSerializable("chosedcenter", GeocoderActivity_select.getSelectedCenter(this.activity));
    localBundle.putInt("hslist_pos", GeocoderActivity_select.getHsListPosition(this.activity));
    GeocoderActivity_select.getLaunchIntent(this.activity).putExtras(localBundle);
    this.activity.setResult(901, GeocoderActivity_select.getLaunchIntent(this.activity));
  }
}
