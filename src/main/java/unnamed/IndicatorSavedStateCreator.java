/*
 * Rebuilds UnderlinePageIndicator.SavedState from a Parcel when view state is restored, and makes
 * typed arrays of it of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradador.ksjk.geomap.UnderlinePageIndicator;

public final class IndicatorSavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel source)
  {
    return new UnderlinePageIndicator.SavedState(source, (byte)0);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new UnderlinePageIndicator.SavedState[size];
  }
}
