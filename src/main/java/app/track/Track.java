/*
 * Describes a recorded track: timestamps, name and file name, a TrackStatus, geographic bounds, an
 * optional waypoint count and total length, a note and a preview image. The Date and no-argument
 * constructors start a track as NEW with updated set to now, while the int constructor leaves
 * every field at its default. setBounds converts a map LatLngBounds into the parcelable Bounds.
 * equals and toString walk all fields, hashCode walks the same ones except trackImage, and test
 * matches by id only.
 */
package app.track;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;
import app.viewmodel.Predicate;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Date;

public class Track implements Parcelable, Predicate {

    public static final TrackCompanion Companion = new TrackCompanion();
    public static final Parcelable.Creator<Track> CREATOR = new ParcelCreator(11);
    public Bounds bounds;
    public Double totalLength;
    public String filename;
    public long id;
    public Date created;
    public TrackStatus status;
    public Date updated;
    public String name;
    public Long waypointCount;
    public String note;
    public Bitmap trackImage;

    public Track(Date created) {
        // Overwritten two lines down by the argument, so a null argument leaves created null.
        this.created = new Date();
        this.updated = new Date();
        this.created = created;
        this.status = TrackStatus.NEW;
    }
    public Track(){
        this.created = new Date();
        this.updated = new Date();
        this.status = TrackStatus.NEW;
    }

    /**
     * Leaves every field null or 0, status included; toString needs status set before it is
     * called.
     */
    public Track(int i1) {
    }

    @Override
    public final boolean test(Object otherObject) {
        // Only id counts: any two Track instances with the same id pass, whatever their other
        // fields.
        return otherObject instanceof Track && this.id == ((Track) otherObject).id;
    }

    public final boolean isDeleted() {
        return this.status == TrackStatus.DELETED;
    }

    public final void setBounds(LatLngBounds latLngBounds) {
        Bounds trackBounds;
        // The northeast corner gives the north latitude and east longitude, and the southwest
        // corner gives the south latitude and west longitude; a null argument clears bounds.
        if(latLngBounds != null) {
            trackBounds = new Bounds();
            LatLng northEast = latLngBounds.northeast;
            trackBounds.latitudeNorth = northEast.latitude;
            trackBounds.longitudeEast = northEast.longitude;
            LatLng southWest = latLngBounds.southwest;
            trackBounds.latitudeSouth = southWest.latitude;
            trackBounds.longitudeWest = southWest.longitude;
        }
        else {
            trackBounds = null;
        }

        this.bounds = trackBounds;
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

        // Track is not final, and this check makes a subclass instance unequal to a plain Track
        // even when every field matches.
        if(this.getClass() != object0.getClass()) {
            return false;
        }

        Track other = ((Track)object0);
        org.apache.commons.lang3.builder.EqualsBuilder equalsBuilder = new org.apache.commons.lang3.builder.EqualsBuilder();
        equalsBuilder.append(this.id, other.id);
        equalsBuilder.append(this.created, other.created);
        equalsBuilder.append(this.updated, other.updated);
        equalsBuilder.append(this.name, other.name);
        equalsBuilder.append(this.filename, other.filename);
        equalsBuilder.append(this.status, other.status);
        // Bounds defines no equals of its own, so this part holds only for the same Bounds
        // instance or when both are null.
        equalsBuilder.append(this.bounds, other.bounds);
        equalsBuilder.append(this.waypointCount, other.waypointCount);
        equalsBuilder.append(this.totalLength, other.totalLength);
        equalsBuilder.append(this.note, other.note);
        equalsBuilder.append(this.trackImage, other.trackImage);
        return equalsBuilder.isEquals();
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals except trackImage; leaving out a field still gives equal
        // tracks equal hashes.
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        hashCodeBuilder.append(this.id);
        hashCodeBuilder.append(this.created);
        hashCodeBuilder.append(this.updated);
        hashCodeBuilder.append(this.name);
        hashCodeBuilder.append(this.filename);
        hashCodeBuilder.append(this.status);
        hashCodeBuilder.append(this.bounds);
        hashCodeBuilder.append(this.waypointCount);
        hashCodeBuilder.append(this.totalLength);
        hashCodeBuilder.append(this.note);
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public final String toString() {
        org.apache.commons.lang3.builder.ToStringBuilder toStringBuilder = new org.apache.commons.lang3.builder.ToStringBuilder(this);
        toStringBuilder.append("id", this.id);
        toStringBuilder.append("created", this.created);
        toStringBuilder.append("updated", this.updated);
        toStringBuilder.append("name", this.name);
        toStringBuilder.append("filename", this.filename);
        // Prints the numeric code, for example "99" for DELETED.
        toStringBuilder.append("status", String.valueOf(this.status.code));
        toStringBuilder.append("bounds", this.bounds);
        toStringBuilder.append("No. Waypoints", this.waypointCount);
        toStringBuilder.append("total length", this.totalLength);
        toStringBuilder.append("note", this.note);
        // Prints only whether an image exists, never the bitmap itself.
        String imageState = this.trackImage == null ? "no track image" : "has track image";
        toStringBuilder.append("trackImage", imageState);
        return toStringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Parcel order is id, created, name, filename, status, bounds, waypointCount, totalLength,
        // note, trackImage; the reading side must follow it exactly.
        dest.writeValue(this.id);
        dest.writeValue(this.created);
        dest.writeString(this.name);
        dest.writeString(this.filename);
        // The enum goes through Java serialization, while bounds and trackImage go through
        // writeValue, which also accepts null.
        dest.writeSerializable(this.status);
        dest.writeValue(this.bounds);
        dest.writeValue(this.waypointCount);
        dest.writeValue(this.totalLength);
        dest.writeString(this.note);
        dest.writeValue(this.trackImage);
    }
}
