/*
 * Parcelable latitude and longitude pair with an optional accuracy, which converts to and from
 * android.location.Location.
 */
package app.track;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;

public final class Coordinates implements Parcelable {

    public static final CoordinatesCompanion Companion = new CoordinatesCompanion();
    public static final Parcelable.Creator<Coordinates> CREATOR = new ParcelCreator(10);
    /**
     * Accuracy may be null.
     */
    public Float accuracy;
    /**
     * Latitude and longitude are in degrees, as Location uses them.
     */
    public double latitude;
    public double longitude;

    public Coordinates(double latitude, double longitude, Float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    /**
     * getAccuracy returns a float that is boxed here, so accuracy is never null from this
     * constructor; a location without accuracy gives 0.0.
     */
    public Coordinates(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
    }

    /**
     * Like the no-argument constructor, this leaves the position at 0,0 and accuracy null; the
     * argument is ignored.
     */
    public Coordinates(int i) {
    }

    public final Location toLocation() {
        // The new Location carries the provider name "coordinates", which callers may overwrite.
        Location location = new Location("coordinates");
        location.setLatitude(this.latitude);
        location.setLongitude(this.longitude);
        // A null accuracy leaves the location without one.
        if (this.accuracy != null) {
            location.setAccuracy(this.accuracy);
        }
        return location;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        org.apache.commons.lang3.builder.ToStringBuilder toStringBuilder = new org.apache.commons.lang3.builder.ToStringBuilder(this);
        double lat = this.latitude;
        // Fields appear in the order lat, lng, acc.
        toStringBuilder.append("lat", lat);
        double lng = this.longitude;
        toStringBuilder.append("lng", lng);
        toStringBuilder.append("acc", this.accuracy);
        return toStringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeValue lets a null accuracy survive the parcel; the order is latitude, longitude,
        // accuracy.
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeValue(this.accuracy);
    }


    /**
     * The explicit zeros match the field defaults, and accuracy stays null.
     */
    public Coordinates() {
        this.latitude = 0.0;
        this.longitude = 0.0;
    }
}
