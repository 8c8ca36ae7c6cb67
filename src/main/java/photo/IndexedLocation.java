/*
 * Parcelable pair of a sequence index and a Location, used to hand numbered fixes to session
 * loggers and to status broadcasts.
 */
package photo;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;
import kotlin.jvm.internal.Intrinsics;

public class IndexedLocation implements Parcelable {
    public static final IndexedLocationCompanion Companion = new IndexedLocationCompanion();
    public static final Parcelable.Creator<IndexedLocation> CREATOR = new ParcelCreator(20);
    public final int index;
    public final Location location;

    public IndexedLocation(int index, Location location) {
        this.index = index;
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeInt(index);
        // Writes the int before the Location; the Parcel constructor below must read them in that
        // same order.
        parcel.writeParcelable(location, 0);
    }

    public IndexedLocation(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "in");
        index = parcel.readInt();
        // Passes Location's own class loader so the parcelled Location can be recreated.
        location = (Location) parcel.readParcelable(Location.class.getClassLoader());
    }
}
