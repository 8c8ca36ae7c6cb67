/*
 * View saved state that carries one extra label string after the superclass state. Writing stores
 * the parent state first and then the label, and the Parcel constructor reads them back in the
 * same order. CREATOR comes from the shared ParcelCreator selected by 3.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import android.view.View.BaseSavedState;

import app.nearby.service.ParcelCreator;

public final class SavedState extends BaseSavedState {

    public String label;
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator(3);

    public SavedState(final AbsSavedState absSavedState) {
        super(absSavedState);
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);
        // The label must stay after the superclass data, because the Parcel constructor reads it
        // only after super(parcel).
        parcel.writeString(this.label);
    }

    public SavedState(final Parcel parcel) {
        super(parcel);
        this.label = parcel.readString();
    }
}
