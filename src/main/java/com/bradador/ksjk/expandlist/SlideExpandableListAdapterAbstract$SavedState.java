package com.bradador.ksjk.expandlist;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.BitSet;

import unnamed.SavedStateCreator;

/**
 * Parcel layout after the super state: expandedPosition, a count, then each set bit index in
 * ascending order.
 */
public class SlideExpandableListAdapterAbstract$SavedState extends View.BaseSavedState {
	public static final Parcelable.Creator<SlideExpandableListAdapterAbstract$SavedState> CREATOR = new SavedStateCreator();
	public int expandedPosition = -1;

	public BitSet expandedPositions = null;


	private SlideExpandableListAdapterAbstract$SavedState(Parcel paramParcel) {
		super(paramParcel);
		this.expandedPosition = paramParcel.readInt();
		BitSet localBitSet = new BitSet();
		if (paramParcel != null) {
			int i = paramParcel.readInt();
			for (int j = 0; j < i; j++)
				localBitSet.set(paramParcel.readInt());
		}
		this.expandedPositions = localBitSet;
	}

	SlideExpandableListAdapterAbstract$SavedState(Parcelable paramParcelable)
	{
		super(paramParcelable);
	}

	public SlideExpandableListAdapterAbstract$SavedState(Parcel paramParcel, byte paramByte)
	{
		this(paramParcel);
	}

	@Override
	public void writeToParcel(Parcel paramParcel, int paramInt)
	{
		super.writeToParcel(paramParcel, paramInt);
		paramParcel.writeInt(this.expandedPosition);
		if ((paramParcel != null) && (this.expandedPositions != null))
		{
			// The count must equal the number of indices the loop writes, because the reader reads
			// exactly that many.
			paramParcel.writeInt(this.expandedPositions.cardinality());
			int i = -1;
			while (true)
			{
				// Starting at -1 and incrementing first begins the search at index 0 and moves
				// past each bit already written.
				i++;
				i = this.expandedPositions.nextSetBit(i);
				if (i == -1)
					break;
				paramParcel.writeInt(i);
			}
		}
	}

}
