/*
 * Saves a SparseArray of Parcelable values together with a parent state. writeToParcel writes the
 * parent state, the entry count, an int array of keys and a Parcelable array of values. The Parcel
 * constructor reads count, keys and values back in that order and rebuilds the SparseArray.
 */
package app.util2;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.appcompat.widget.a3_2;

import viewstate.WrappedState;

public final class SavedState extends WrappedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new a3_2(2);
    public SparseArray sparseValues;

    public SavedState(final Parcel parcel,  final ClassLoader loader) {
        super(parcel, loader);
        final int count = parcel.readInt();
        // Sizing the key array from count gives readIntArray the length it expects.
        final int[] keys = new int[count];
        parcel.readIntArray(keys);
        final Parcelable[] values = parcel.readParcelableArray(loader);
        this.sparseValues = new SparseArray(count);
        for (int i = 0; i < count; ++i) {
            this.sparseValues.append(keys[i], values[i]);
        }
    }

    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeParcelable(this.parentState, flags);
        final SparseArray sparseArray = this.sparseValues;
        int size;
        if (sparseArray != null) {
            size = sparseArray.size();
        }
        else {
            // A null array is written as zero entries, so it comes back as an empty SparseArray,
            // not null.
            size = 0;
        }
        parcel.writeInt(size);
        final int[] keys = new int[size];
        final Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; ++i) {
            keys[i] = this.sparseValues.keyAt(i);
            values[i] = (Parcelable) this.sparseValues.valueAt(i);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, flags);
    }

    public SavedState(final Parcelable parcelable) {
        super(parcelable);
    }
}
