package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradador.ksjk.expandlist.SlideExpandableListAdapterAbstract$SavedState;

/**
 * Parcelable creator that rebuilds SlideExpandableListAdapterAbstract.SavedState from a Parcel.
 * newArray returns a typed array.
 */
public final class SavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new SlideExpandableListAdapterAbstract$SavedState(paramParcel, (byte)0);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new SlideExpandableListAdapterAbstract$SavedState[paramInt];
  }
}
