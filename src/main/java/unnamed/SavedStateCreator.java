/*
 * Rebuilds SlideExpandableListAdapterAbstract$SavedState from a Parcel during state restore, and
 * makes typed arrays of it of the requested size for the framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradador.ksjk.expandlist.SlideExpandableListAdapterAbstract$SavedState;

public final class SavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel source)
  {
    return new SlideExpandableListAdapterAbstract$SavedState(source, (byte)0);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new SlideExpandableListAdapterAbstract$SavedState[size];
  }
}
