/*
 * Parcelable state for the slide-expandable list, holding the single expanded position and the set
 * of expanded positions. writeToParcel writes the parent state, the position, the count of set
 * bits and then each set index in ascending order. The Parcel constructor reads the same order
 * back into a new BitSet.
 */
package com.bradador.ksjk.expandlist;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.BitSet;

import unnamed.SavedStateCreator;

public class SlideExpandableListAdapterAbstract$SavedState extends View.BaseSavedState {
	public static final Parcelable.Creator<SlideExpandableListAdapterAbstract$SavedState> CREATOR = new SavedStateCreator();
	/**
	 * -1 means no expanded position.
	 */
	public int expandedPosition = -1;

	public BitSet expandedPositions = null;


	private SlideExpandableListAdapterAbstract$SavedState(Parcel in) {
		super(in);
		this.expandedPosition = in.readInt();
		BitSet positions = new BitSet();
		if (in != null) {
			// For example, a count of 2 followed by 1 and 4 restores a BitSet with bits 1 and 4
			// set.
			int i = in.readInt();
			for (int j = 0; j < i; j++)
				positions.set(in.readInt());
		}
		this.expandedPositions = positions;
	}

	SlideExpandableListAdapterAbstract$SavedState(Parcelable superState)
	{
		super(superState);
	}

	public SlideExpandableListAdapterAbstract$SavedState(Parcel in, byte unused)
	{
		this(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeInt(this.expandedPosition);
		if ((dest != null) && (this.expandedPositions != null))
		{
			dest.writeInt(this.expandedPositions.cardinality());
			int i = -1;
			while (true)
			{
				// Starting at i+1 moves past the index just written; nextSetBit returns -1 once no
				// set bit remains, which ends the loop.
				i++;
				i = this.expandedPositions.nextSetBit(i);
				if (i == -1)
					break;
				dest.writeInt(i);
			}
		}
	}

}
