package app.track;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;

public final class Coordinates implements Parcelable {

    public static final CoordinatesCompanion Companion = new CoordinatesCompanion();
    public static final Parcelable.Creator<Coordinates> CREATOR = new ParcelCreator(10);
    /**
     * Accuracy may be null. toLocation unboxes it, so it must be set before that call.
     */
    public Float accuracy;
    public double latitude;
    public double longitude;

    public Coordinates(double latitude, double longitude, Float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public Coordinates(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        // Location.getAccuracy() returns 0.0 when the fix has none, so this constructor never
        // leaves accuracy null.
        this.accuracy = location.getAccuracy();
    }

    /**
     * Leaves latitude and longitude at 0.0 and accuracy null.
     */
    public Coordinates(int i) {
    }

    public final Location toLocation() {
        // "coordinates" becomes the provider name unless a caller overrides it.
        Location location = new Location("coordinates");
        location.setLatitude(this.latitude);
        location.setLongitude(this.longitude);
        location.setAccuracy(this.accuracy);
        return location;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        zq.c_2 toStringBuilder = new zq.c_2(this);
        double lat = this.latitude;
        toStringBuilder.c.a(toStringBuilder.a, null, "[");
        // Fields appear in the order lat, lng, acc between the opening and closing bracket calls.
        toStringBuilder.c.f(toStringBuilder.a, "lat");
        toStringBuilder.a.append(lat);
        toStringBuilder.a.append(toStringBuilder.c.H);
        double lng = this.longitude;
        toStringBuilder.c.f(toStringBuilder.a, "lng");
        StringBuffer buffer = toStringBuilder.a.append(lng).append(toStringBuilder.c.H);
        toStringBuilder.b(this.accuracy, "acc");
        toStringBuilder.c.a(buffer, null, "]");
        String s = toStringBuilder.toString();
        return s;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order is latitude, longitude, accuracy. writeValue records a null accuracy, so it
        // survives the round trip.
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeValue(this.accuracy);
    }


    public Coordinates() {
        this.latitude = 0.0;
        this.longitude = 0.0;
    }
}
