/*
 * Marks whether a track point is the start or the end of a track, and parcels itself as its
 * ordinal.
 */
package map;

import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;
import kotlin.jvm.internal.Intrinsics;

public enum TrackEndpoint implements Parcelable {
    /**
     * Constant order matters: the ordinal is what writeToParcel stores and what MapOverlayHandler
     * maps to marker types, START being 0 and END 1.
     */
    START,
    END;

    public static final Creator<TrackEndpoint> CREATOR = new ParcelCreator(26);
    public static final WhenModesRenderer Companion = new WhenModesRenderer();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(ordinal());
    }
}
