/*
 * Holds one recorded point of a track: a time, a position, optional elevation, speed and bearing
 * with their accuracies, and text fields for note, description, source and link. It is built
 * either from an Android Location, copying only the values the fix reports, or from values passed
 * in one by one, and getLocation turns it back into a Location. Like the other model types it is
 * Parcelable with a fixed fifteen-value order, compares by value on every field and matches
 * records by id through hasSameId.
 */
package com.drarozo.android.fw.tracking.dbRoom.model;

import android.location.Location;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

import unnamed.IdMatcher;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import unnamed.Waypointable;

public class WayPoint implements Parcelable, Waypointable, IdMatcher {
    /**
     * Null until set through setId or the full constructor; hasSameId requires it on the calling
     * instance.
     */
    public Long id;
    /**
     * Left null by the Location constructor until setTrackId is called.
     */
    public Long trackId;
    public Date created;
    public Coordinates coordinates;
    public String note;
    /**
     * These optional measurements stay null when the source Location did not report them, and
     * getLocation copies back only the non-null ones.
     */
    public Double elevation;
    public Double speed;
    public Double bearing;
    public String description;
    /**
     * Provider name of the fix this point came from; getLocation restores it when non-null.
     */
    public String source;
    public String linkUrl;
    /**
     * Separate from coordinates.accuracy: the Location constructor fills both from the same fix,
     * the full constructor takes them apart, and getLocation lets this value win.
     */
    public Double accuracy;
    public Double verticalAccuracy;
    public Double speedAccuracy;
    public Double bearingAccuracy;

    /**
     * created comes from the fix time in epoch milliseconds, not from the current clock. Each
     * optional value is stored only when its has* check passes, so a fix without altitude leaves
     * elevation null rather than 0.0.
     */
    public WayPoint(Location location) {
        this.created = new Date(location.getTime());
        this.coordinates = new Coordinates(location);
        this.source = location.getProvider();
        if (location.hasAltitude()) this.elevation = location.getAltitude();
        if (location.hasSpeed()) this.speed = (double) location.getSpeed();
        if (location.hasBearing()) this.bearing = (double) location.getBearing();
        if (location.hasAccuracy()) this.accuracy = (double) location.getAccuracy();
        // Vertical, speed and bearing accuracies exist on Location only from API level 26 (Android
        // O); on older devices these fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (location.hasVerticalAccuracy())  verticalAccuracy = (double)location.getVerticalAccuracyMeters();
            if (location.hasSpeedAccuracy()) speedAccuracy = (double)location.getSpeedAccuracyMetersPerSecond();
            if (location.hasBearingAccuracy()) bearingAccuracy = (double)location.getBearingAccuracyDegrees();
        }
    }

    /**
     * Stores every field as given, including the Coordinates reference, without checks.
     */
    public WayPoint(Long id, Long trackId, Date created, Coordinates coordinates, String note, Double elevation, Double speed, Double bearing, String description, String source, String linkUrl, Double accuracy, Double verticalAccuracy, Double speedAccuracy, Double bearingAccuracy) {
        this.id = id;
        this.trackId = trackId;
        this.created = created;
        this.coordinates = coordinates;
        this.note = note;
        this.elevation = elevation;
        this.speed = speed;
        this.bearing = bearing;
        this.description = description;
        this.source = source;
        this.linkUrl = linkUrl;
        this.accuracy = accuracy;
        this.verticalAccuracy = verticalAccuracy;
        this.speedAccuracy = speedAccuracy;
        this.bearingAccuracy = bearingAccuracy;
    }

    public Double getAccuracy() {
        return accuracy;
    }
    public Double getBearing() {
        return bearing;
    }
    public Double getBearingAccuracy() {
        return bearingAccuracy;
    }
    public Coordinates getCoordinates() {
        return coordinates;
    }
    public Date getCreated() {
        return created;
    }
    public String getDescription() {
        return description;
    }
    public Double getElevation() {
        return elevation;
    }
    public Long getId() {
        return id;
    }
    public String getLinkUrl() {
        return linkUrl;
    }
    public String getNote() {
        return note;
    }
    public String getSource() {
        return source;
    }
    public Double getSpeed() {
        return speed;
    }
    public Double getSpeedAccuracy() {
        return speedAccuracy;
    }
    public Long getTrackId() {
        return trackId;
    }
    public Double getVerticalAccuracy() {
        return verticalAccuracy;
    }

    /**
     * Delegates to Coordinates; coordinates must be non-null and hold both latitude and longitude.
     */
    public LatLng toLatLng(){
            return this.coordinates.toLatLng();
    }

    /**
     * Starts from coordinates.toLocation, then sets the time from created and overlays provider,
     * altitude, speed, bearing and accuracy only where the stored value is non-null, so null
     * fields keep Location's unset state. coordinates and created must be non-null.
     */
    public Location getLocation(){
        Location loc = coordinates.toLocation();
        loc.setTime(this.created.getTime());
        if(null != this.source) loc.setProvider(this.source);
        if(null != this.elevation) loc.setAltitude(this.elevation.floatValue());
        if(null != this.speed) loc.setSpeed(this.speed.floatValue());
        if(null != this.bearing) loc.setBearing(this.bearing.floatValue());
        // Replaces the accuracy copied from coordinates when this point has its own; coordinates
        // accuracy 5.0 and accuracy 3.0 give a Location reporting 3.0.
        if(null != this.accuracy) loc.setAccuracy(this.accuracy.floatValue());

        // Same API 26 gate as the Location constructor, so these three values are not applied on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(null != this.verticalAccuracy) loc.setVerticalAccuracyMeters(this.verticalAccuracy.floatValue());
            if(null != this.speedAccuracy) loc.setSpeedAccuracyMetersPerSecond(this.speedAccuracy.floatValue());
            if(null != this.bearingAccuracy) loc.setBearingAccuracyDegrees(this.bearingAccuracy.floatValue());
        }

        return loc;
    }

    public void setId(Long id) {
        this.id = id;
    }
    /**
     * Takes a primitive boxed into the Long field, so trackId cannot be reset to null here.
     */
    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    //Parcelable =========================================
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: fifteen values in this order, matched one for one by the Parcel
        // constructor. coordinates goes through writeParcelable, strings through writeString and
        // the numbers and date through writeValue, all of which carry nulls.
        dest.writeValue(id);
        dest.writeValue(trackId);
        dest.writeValue(created);
        dest.writeParcelable(coordinates, flags);
        dest.writeString(note);
        dest.writeValue(elevation);
        dest.writeValue(speed);
        dest.writeValue(bearing);
        dest.writeString(description);
        dest.writeString(source);
        dest.writeString(linkUrl);
        dest.writeValue(accuracy);
        dest.writeValue(verticalAccuracy);
        dest.writeValue(speedAccuracy);
        dest.writeValue(bearingAccuracy);
    }
    /**
     * Reads back in writeToParcel order; readParcelable returns null where a null coordinates was
     * written.
     */
    public WayPoint(Parcel in) {
        this.id = (Long)in.readValue(Long.class.getClassLoader());
        this.trackId = (Long)in.readValue(Long.class.getClassLoader());
        this.created = (Date) in.readValue(Date.class.getClassLoader());
        this.coordinates = (Coordinates)in.readParcelable(Coordinates.class.getClassLoader());
        this.note = in.readString();
        this.elevation = (Double)in.readValue(Double.class.getClassLoader());
        this.speed = (Double)in.readValue(Double.class.getClassLoader());
        this.bearing = (Double)in.readValue(Double.class.getClassLoader());
        this.description = in.readString();
        this.source = in.readString();
        this.linkUrl = in.readString();
        this.accuracy = (Double) in.readValue(Long.class.getClassLoader());
        this.verticalAccuracy = (Double) in.readValue(Long.class.getClassLoader());
        this.speedAccuracy = (Double) in.readValue(Long.class.getClassLoader());
        this.bearingAccuracy = (Double) in.readValue(Long.class.getClassLoader());
    }
    /**
     * The Parcelable contract requires this static field; the platform calls it to rebuild single
     * WayPoints and arrays of them.
     */
    public static final Parcelable.Creator<WayPoint> CREATOR = new Parcelable.Creator<WayPoint>() {
        @Override
        public WayPoint createFromParcel(Parcel in) {
            return new WayPoint(in);
        }
        @Override
        public WayPoint[] newArray(int i) {
            return new WayPoint[i];
        }
    };

    /**
     * Exact class comparison, so a subclass instance never equals a plain WayPoint; all fifteen
     * fields are then compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (WayPoint.class != o.getClass())  return false;
        WayPoint rhs = (WayPoint) o;
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(this.id, rhs.id);
        equalsBuilder.append(this.trackId, rhs.trackId);
        equalsBuilder.append(this.created, rhs.created);
        equalsBuilder.append(this.coordinates, rhs.coordinates);
        equalsBuilder.append(this.note, rhs.note);
        equalsBuilder.append(this.elevation, rhs.elevation);
        equalsBuilder.append(this.speed, rhs.speed);
        equalsBuilder.append(this.bearing, rhs.bearing);
        equalsBuilder.append(this.description, rhs.description);
        equalsBuilder.append(this.source, rhs.source);
        equalsBuilder.append(this.linkUrl, rhs.linkUrl);
        equalsBuilder.append(this.accuracy, rhs.accuracy);
        equalsBuilder.append(this.verticalAccuracy, rhs.verticalAccuracy);
        equalsBuilder.append(this.speedAccuracy, rhs.speedAccuracy);
        equalsBuilder.append(this.bearingAccuracy, rhs.bearingAccuracy);
        return equalsBuilder.isEquals();
    }

    /**
     * Hashes the same fifteen fields as equals, so equal waypoints get equal hashes.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashBuilder = new HashCodeBuilder(17, 37);
        hashBuilder.append(id);
        hashBuilder.append(trackId);
        hashBuilder.append(created);
        hashBuilder.append(coordinates);
        hashBuilder.append(note);
        hashBuilder.append(elevation);
        hashBuilder.append(speed);
        hashBuilder.append(bearing);
        hashBuilder.append(description);
        hashBuilder.append(source);
        hashBuilder.append(linkUrl);
        hashBuilder.append(accuracy);
        hashBuilder.append(verticalAccuracy);
        hashBuilder.append(speedAccuracy);
        hashBuilder.append(bearingAccuracy);
        return hashBuilder.toHashCode();
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new ToStringBuilder(this);
        toStringBuilder.append("id", id);
        toStringBuilder.append("track id", trackId);
        toStringBuilder.append("created", created);
        toStringBuilder.append("coordinates", coordinates);
        toStringBuilder.append("note", note);
        toStringBuilder.append("elevation", elevation);
        toStringBuilder.append("speed", speed);
        toStringBuilder.append("bearing", bearing);
        toStringBuilder.append("description", description);
        toStringBuilder.append("source", source);
        toStringBuilder.append("linkUrl", linkUrl);
        toStringBuilder.append("Accuracy", accuracy);
        toStringBuilder.append("Vert Accuracy", verticalAccuracy);
        toStringBuilder.append("Speed Accuracy", speedAccuracy);
        toStringBuilder.append("Bearing Accuracy", bearingAccuracy);
        return toStringBuilder.toString();
    }

    /**
     * Matches on id alone and returns false for null or any non-WayPoint; this point's id must be
     * non-null or the call throws NullPointerException.
     */
    @Override
    public boolean hasSameId(Object obj) {
        if (!(obj instanceof WayPoint)) return false;
        return this.id.equals(((WayPoint) obj).id);
    }
}
