/*
 * Parcelable latitude and longitude box, given by its north, east, south and west edges.
 */
package app.track;

import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;

public final class Bounds implements Parcelable {

    public static final BoundsCompanion Companion = new BoundsCompanion();
    public static final Parcelable.Creator<Bounds> CREATOR = new ParcelCreator(9);
    public double latitudeSouth;
    public double latitudeNorth;
    public double longitudeEast;
    public double longitudeWest;

    public Bounds(double latitudeNorth, double longitudeEast, double latitudeSouth, double longitudeWest) {
        this.latitudeNorth = latitudeNorth;
        this.longitudeEast = longitudeEast;
        this.latitudeSouth = latitudeSouth;
        this.longitudeWest = longitudeWest;
    }

    /**
     * Leaves all edges at 0 for callers, such as Track.setBounds, that fill the fields directly.
     */
    public Bounds() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Edges are written in constructor order (north, east, south, west), which differs from
        // field order; whatever reads the parcel must use this order.
        dest.writeValue(this.latitudeNorth);
        dest.writeValue(this.longitudeEast);
        dest.writeValue(this.latitudeSouth);
        dest.writeValue(this.longitudeWest);
    }
}
