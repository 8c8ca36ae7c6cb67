/*
 * Records one GPS fix of a track: time, coordinates, and optional elevation, speed, bearing,
 * accuracies, provider and descriptive text. Each optional reading is a nullable wrapper, so a
 * missing reading stays distinct from zero. The Location constructor and toLocation translate to
 * and from android.location.Location field by field, copying an optional value only when the
 * source has it. They handle the three extra accuracies only on Android 8.0 (API 26) and later.
 * equals and hashCode cover all fifteen fields in one order, while test compares ids only.
 */
package app.track;

import android.location.Location;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;
import app.viewmodel.Predicate;

import java.util.Date;

public final class Waypoint implements Parcelable, Predicate {

    public static final WaypointCompanion Companion = new WaypointCompanion();
    public static final Parcelable.Creator<Waypoint> CREATOR = new ParcelCreator(12);
    /**
     * Horizontal accuracy, also held as a Float inside coordinates when the waypoint is built from
     * a Location; toLocation lets this one win when it is non-null.
     */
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
    /**
     * Meters per second, as Location reports it.
     */
    public Double speed;
    public Double speedAccuracy;
    public Double verticalAccuracy;

    /**
     * Time is now and position is 0,0; every optional reading starts null.
     */
    public Waypoint() {
        this.time = new Date();
        this.coordinates = new Coordinates();
    }

    @Override
    public final boolean test(Object otherObject) {
        // Only id counts: a waypoint with id 7 passes against any Waypoint with id 7, whatever its
        // readings.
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
        org.apache.commons.lang3.builder.EqualsBuilder equalsBuilder = new org.apache.commons.lang3.builder.EqualsBuilder();
        equalsBuilder.append(this.id, other.id);
        equalsBuilder.append(this.trackId, other.trackId);
        equalsBuilder.append(this.time, other.time);
        // Coordinates has no equals of its own, so this part compares instances: two waypoints
        // built from the same Location each get a new Coordinates and are not equal.
        equalsBuilder.append(this.coordinates, other.coordinates);
        equalsBuilder.append(this.note, other.note);
        equalsBuilder.append(this.elevation, other.elevation);
        equalsBuilder.append(this.speed, other.speed);
        equalsBuilder.append(this.bearing, other.bearing);
        equalsBuilder.append(this.description, other.description);
        equalsBuilder.append(this.provider, other.provider);
        equalsBuilder.append(this.linkUrl, other.linkUrl);
        equalsBuilder.append(this.accuracy, other.accuracy);
        equalsBuilder.append(this.verticalAccuracy, other.verticalAccuracy);
        equalsBuilder.append(this.speedAccuracy, other.speedAccuracy);
        equalsBuilder.append(this.bearingAccuracy, other.bearingAccuracy);
        return equalsBuilder.isEquals();
    }

    @Override
    public final int hashCode() {
        // Uses the same fields and order as equals, so equal waypoints hash alike.
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        hashCodeBuilder.append(this.id);
        hashCodeBuilder.append(this.trackId);
        hashCodeBuilder.append(this.time);
        hashCodeBuilder.append(this.coordinates);
        hashCodeBuilder.append(this.note);
        hashCodeBuilder.append(this.elevation);
        hashCodeBuilder.append(this.speed);
        hashCodeBuilder.append(this.bearing);
        hashCodeBuilder.append(this.description);
        hashCodeBuilder.append(this.provider);
        hashCodeBuilder.append(this.linkUrl);
        hashCodeBuilder.append(this.accuracy);
        hashCodeBuilder.append(this.verticalAccuracy);
        hashCodeBuilder.append(this.speedAccuracy);
        hashCodeBuilder.append(this.bearingAccuracy);
        return hashCodeBuilder.toHashCode();
    }

    public final Location toLocation() {
        // Both time and coordinates are dereferenced here, so neither may be null.
        Location location = this.coordinates.toLocation();
        location.setTime(this.time.getTime());
        String s = this.provider;
        // A null provider keeps the name "coordinates" that Coordinates.toLocation put there.
        if(s != null) {
            location.setProvider(s);
        }

        Double elevationValue = this.elevation;
        if(elevationValue != null) {
            // The double passes through float on the way in; for example, an elevation of
            // 123.456789012 comes back as about 123.456787.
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
            // When non-null, this replaces the accuracy that Coordinates.toLocation set.
            location.setAccuracy(((float)((double)accuracyValue)));
        }

        // These three setters exist only from API 26, so on older releases these readings are
        // dropped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
        org.apache.commons.lang3.builder.ToStringBuilder toStringBuilder = new org.apache.commons.lang3.builder.ToStringBuilder(this);
        toStringBuilder.append("id", this.id);
        toStringBuilder.append("track id", this.trackId);
        toStringBuilder.append("created", this.time);
        toStringBuilder.append("coordinates", this.coordinates);
        toStringBuilder.append("note", this.note);
        toStringBuilder.append("elevation", this.elevation);
        toStringBuilder.append("speed", this.speed);
        toStringBuilder.append("bearing", this.bearing);
        toStringBuilder.append("description", this.description);
        toStringBuilder.append("source", this.provider);
        toStringBuilder.append("linkUrl", this.linkUrl);
        toStringBuilder.append("Accuracy", this.accuracy);
        toStringBuilder.append("Vert Accuracy", this.verticalAccuracy);
        toStringBuilder.append("Speed Accuracy", this.speedAccuracy);
        toStringBuilder.append("Bearing Accuracy", this.bearingAccuracy);
        return toStringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Parcel order is the same as in equals, with coordinates written through writeParcelable
        // and strings through writeString; the reading side must keep this exact order.
        dest.writeValue(this.id);
        dest.writeValue(this.trackId);
        dest.writeValue(this.time);
        dest.writeParcelable(this.coordinates, flags);
        dest.writeString(this.note);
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
     * Builds a waypoint from a Location; id and trackId stay 0, and note, description and linkUrl
     * stay null until set.
     */
    public Waypoint(Location loc) {
        // Location time is in milliseconds since the epoch, which is what Date expects.
        this.time = new Date(loc.getTime());
        this.coordinates = new Coordinates(loc);
        this.provider = loc.getProvider();
        // Each optional reading is copied only when the Location reports it, so absent values stay
        // null instead of 0.
        if(loc.hasAltitude()) {
            this.elevation = loc.getAltitude();
        }

        if(loc.hasSpeed()) {
            // Widened from float; for example, a speed of 1.1f is stored as 1.100000023841858.
            this.speed = (double) loc.getSpeed();
        }

        if(loc.hasBearing()) {
            this.bearing = (double) loc.getBearing();
        }

        if(loc.hasAccuracy()) {
            this.accuracy = (double) loc.getAccuracy();
        }

        // On releases before API 26 the three extra accuracies stay null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
     * Leaves time and coordinates null; toLocation needs both set first.
     */
    public Waypoint(int i) {
    }
}
