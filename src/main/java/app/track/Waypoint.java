package app.track;

import android.location.Location;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;
import app.viewmodel.Predicate;

import java.util.Date;

/**
 * A recorded fix. Each optional Double stays null when the source fix did not report that value,
 * and null means "unknown", not zero.
 */
public final class Waypoint implements Parcelable, Predicate {

    public static final WaypointCompanion Companion = new WaypointCompanion();
    public static final Parcelable.Creator<Waypoint> CREATOR = new ParcelCreator(12);
    public Double accuracy;
    public Double bearing;
    public Double bearingAccuracy;
    public Double elevation;
    public String linkUrl;
    public String description;
    public long id;
    public long trackId;
    public Date time;
    public Coordinates coordinates;
    public String note;
    public String provider;
    public Double speed;
    public Double speedAccuracy;
    public Double verticalAccuracy;

    /**
     * Defaults the time to now and the position to 0,0 with no accuracy.
     */
    public Waypoint() {
        this.time = new Date();
        this.coordinates = new Coordinates();
    }

    @Override
    public final boolean isSameAs(Object otherObject) {
        return otherObject instanceof Waypoint && this.id == ((Waypoint) otherObject).id;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object object0) {
        if(this == object0) {
            return true;
        }

        if(object0 == null) {
            return false;
        }

        if(Waypoint.class != object0.getClass()) {
            return false;
        }

        Waypoint other = ((Waypoint)object0);
        zq.a_2 equalsBuilder = new zq.a_2();
        equalsBuilder.e(super.equals(other));
        equalsBuilder.b(this.id, other.id);
        equalsBuilder.b(this.trackId, other.trackId);
        equalsBuilder.c(this.time, other.time);
        equalsBuilder.c(this.coordinates, other.coordinates);
        equalsBuilder.c(this.note, other.note);
        equalsBuilder.c(this.elevation, other.elevation);
        equalsBuilder.c(this.speed, other.speed);
        equalsBuilder.c(this.bearing, other.bearing);
        equalsBuilder.c(this.description, other.description);
        equalsBuilder.c(this.provider, other.provider);
        equalsBuilder.c(this.linkUrl, other.linkUrl);
        equalsBuilder.c(this.accuracy, other.accuracy);
        equalsBuilder.c(this.verticalAccuracy, other.verticalAccuracy);
        equalsBuilder.c(this.speedAccuracy, other.speedAccuracy);
        equalsBuilder.c(this.bearingAccuracy, other.bearingAccuracy);
        return equalsBuilder.a;
    }

    @Override
    public final int hashCode() {
        zq.b_2 hashCodeBuilder = new zq.b_2();
        hashCodeBuilder.b(this.id);
        hashCodeBuilder.b(this.trackId);
        hashCodeBuilder.c(this.time);
        hashCodeBuilder.c(this.coordinates);
        hashCodeBuilder.c(this.note);
        hashCodeBuilder.c(this.elevation);
        hashCodeBuilder.c(this.speed);
        hashCodeBuilder.c(this.bearing);
        hashCodeBuilder.c(this.description);
        hashCodeBuilder.c(this.provider);
        hashCodeBuilder.c(this.linkUrl);
        hashCodeBuilder.c(this.accuracy);
        hashCodeBuilder.c(this.verticalAccuracy);
        hashCodeBuilder.c(this.speedAccuracy);
        hashCodeBuilder.c(this.bearingAccuracy);
        return hashCodeBuilder.b;
    }

    public final Location toLocation() {
        // The provider and the time start from Coordinates.toLocation() and are overwritten below.
        Location location = this.coordinates.toLocation();
        location.setTime(this.time.getTime());
        String s = this.provider;
        if(s != null) {
            // A null provider keeps the "coordinates" name set by Coordinates.toLocation().
            location.setProvider(s);
        }

        Double elevationValue = this.elevation;
        if(elevationValue != null) {
            // Only non-null values are copied, so the returned Location reports no altitude, speed
            // or bearing when the waypoint lacks them.
            location.setAltitude(((float)((double)elevationValue)));
        }

        Double speedValue = this.speed;
        if(speedValue != null) {
            location.setSpeed(((float)((double)speedValue)));
        }

        Double bearingValue = this.bearing;
        if(bearingValue != null) {
            location.setBearing(((float)((double)bearingValue)));
        }

        Double accuracyValue = this.accuracy;
        if(accuracyValue != null) {
            // Overrides the accuracy taken from coordinates only when this field is set.
            location.setAccuracy(((float)((double)accuracyValue)));
        }

        // These setters exist only from API 26. On older devices the stored values are kept but
        // are not copied into the Location.
        if(Build.VERSION.SDK_INT >= 26) {
            Double verticalAccuracyValue = this.verticalAccuracy;
            if(verticalAccuracyValue != null) {
                location.setVerticalAccuracyMeters(((float)((double)verticalAccuracyValue)));
            }

            Double speedAccuracyValue = this.speedAccuracy;
            if(speedAccuracyValue != null) {
                location.setSpeedAccuracyMetersPerSecond(((float)((double)speedAccuracyValue)));
            }

            Double bearingAccuracyValue = this.bearingAccuracy;
            if(bearingAccuracyValue != null) {
                location.setBearingAccuracyDegrees(((float)((double)bearingAccuracyValue)));
            }
        }

        return location;
    }

    @Override
    public final String toString() {
        zq.c_2 toStringBuilder = new zq.c_2(this);
        toStringBuilder.a(this.id, "id");
        toStringBuilder.a(this.trackId, "track id");
        // Labelled "created" even though the field is time, and provider is labelled "source".
        toStringBuilder.b(this.time, "created");
        toStringBuilder.b(this.coordinates, "coordinates");
        toStringBuilder.b(this.note, "note");
        toStringBuilder.b(this.elevation, "elevation");
        toStringBuilder.b(this.speed, "speed");
        toStringBuilder.b(this.bearing, "bearing");
        toStringBuilder.b(this.description, "description");
        toStringBuilder.b(this.provider, "source");
        toStringBuilder.b(this.linkUrl, "linkUrl");
        toStringBuilder.b(this.accuracy, "Accuracy");
        toStringBuilder.b(this.verticalAccuracy, "Vert Accuracy");
        toStringBuilder.b(this.speedAccuracy, "Speed Accuracy");
        toStringBuilder.b(this.bearingAccuracy, "Bearing Accuracy");
        String s = toStringBuilder.toString();
        return s;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Wire order: id, trackId, time, coordinates, note, elevation, speed, bearing,
        // description, provider, linkUrl, then the four accuracies. The reading side must follow
        // this order exactly.
        dest.writeValue(this.id);
        dest.writeValue(this.trackId);
        dest.writeValue(this.time);
        dest.writeParcelable(this.coordinates, flags);
        dest.writeString(this.note);
        // writeValue lets the null optional fields survive the round trip.
        dest.writeValue(this.elevation);
        dest.writeValue(this.speed);
        dest.writeValue(this.bearing);
        dest.writeString(this.description);
        dest.writeString(this.provider);
        dest.writeString(this.linkUrl);
        dest.writeValue(this.accuracy);
        dest.writeValue(this.verticalAccuracy);
        dest.writeValue(this.speedAccuracy);
        dest.writeValue(this.bearingAccuracy);
    }

    /**
     * Copies only what the fix reports through its has* checks, and everything else stays null.
     * Coordinates still receive the fix accuracy, 0.0 when absent, while this.accuracy stays null.
     */
    public Waypoint(Location loc) {
        this.time = new Date(loc.getTime());
        this.coordinates = new Coordinates(loc);
        this.provider = loc.getProvider();
        if(loc.hasAltitude()) {
            this.elevation = loc.getAltitude();
        }

        if(loc.hasSpeed()) {
            this.speed = (double) loc.getSpeed();
        }

        if(loc.hasBearing()) {
            this.bearing = (double) loc.getBearing();
        }

        if(loc.hasAccuracy()) {
            this.accuracy = (double) loc.getAccuracy();
        }

        // These getters exist only from API 26. Below that level the three fields stay null.
        if(Build.VERSION.SDK_INT >= 26) {
            if(loc.hasVerticalAccuracy()) {
                this.verticalAccuracy = (double) loc.getVerticalAccuracyMeters();
            }

            if(loc.hasSpeedAccuracy()) {
                this.speedAccuracy = (double) loc.getSpeedAccuracyMetersPerSecond();
            }

            if(loc.hasBearingAccuracy()) {
                this.bearingAccuracy = (double) loc.getBearingAccuracyDegrees();
            }
        }
    }

    /**
     * Leaves time and coordinates null, and toLocation needs both.
     */
    public Waypoint(int i) {
    }
}
