package app.track;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;
import app.viewmodel.Predicate;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Date;

/**
 * A track summary. isSameAs matches on id alone, and equals compares all fields, trackImage
 * included.
 */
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
        // created starts as the current time and is then replaced by the argument. updated stays
        // at the current time.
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
     * Leaves created, updated and status null. toString reads status.code, so status must be set
     * before it is called.
     */
    public Track(int i1) {
    }

    @Override
    public final boolean isSameAs(Object otherObject) {
        return otherObject instanceof Track && this.id == ((Track) otherObject).id;
    }

    public final boolean isDeleted() {
        return this.status == TrackStatus.DELETED;
    }

    /**
     * A null argument clears the bounds instead of keeping the old ones.
     */
    public final void setBounds(LatLngBounds latLngBounds) {
        Bounds trackBounds;
        if(latLngBounds != null) {
            trackBounds = new Bounds();
            LatLng northEast = latLngBounds.b;
            trackBounds.latitudeNorth = northEast.a;
            trackBounds.longitudeEast = northEast.b;
            LatLng southWest = latLngBounds.a;
            trackBounds.latitudeSouth = southWest.a;
            trackBounds.longitudeWest = southWest.b;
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

        // Track is not final, so this exact-class check keeps a subclass instance from ever
        // equalling a plain Track.
        if(this.getClass() != object0.getClass()) {
            return false;
        }

        Track other = ((Track)object0);
        zq.a_2 equalsBuilder = new zq.a_2();
        equalsBuilder.e(super.equals(other));
        equalsBuilder.b(this.id, other.id);
        equalsBuilder.c(this.created, other.created);
        equalsBuilder.c(this.updated, other.updated);
        equalsBuilder.c(this.name, other.name);
        equalsBuilder.c(this.filename, other.filename);
        equalsBuilder.c(this.status, other.status);
        equalsBuilder.c(this.bounds, other.bounds);
        equalsBuilder.c(this.waypointCount, other.waypointCount);
        equalsBuilder.c(this.totalLength, other.totalLength);
        equalsBuilder.c(this.note, other.note);
        equalsBuilder.c(this.trackImage, other.trackImage);
        return equalsBuilder.a;
    }

    @Override
    public final int hashCode() {
        // trackImage is left out of the hash. Equal tracks still hash alike, so only equals has to
        // compare it.
        zq.b_2 hashCodeBuilder = new zq.b_2();
        hashCodeBuilder.b(this.id);
        hashCodeBuilder.c(this.created);
        hashCodeBuilder.c(this.updated);
        hashCodeBuilder.c(this.name);
        hashCodeBuilder.c(this.filename);
        hashCodeBuilder.c(this.status);
        hashCodeBuilder.c(this.bounds);
        hashCodeBuilder.c(this.waypointCount);
        hashCodeBuilder.c(this.totalLength);
        hashCodeBuilder.c(this.note);
        return hashCodeBuilder.b;
    }

    @Override
    public final String toString() {
        zq.c_2 toStringBuilder = new zq.c_2(this);
        toStringBuilder.a(this.id, "id");
        toStringBuilder.b(this.created, "created");
        toStringBuilder.b(this.updated, "updated");
        toStringBuilder.b(this.name, "name");
        toStringBuilder.b(this.filename, "filename");
        // Prints the numeric status code. A null status throws here.
        toStringBuilder.b(String.valueOf(this.status.code), "status");
        toStringBuilder.b(this.bounds, "bounds");
        toStringBuilder.b(this.waypointCount, "No. Waypoints");
        toStringBuilder.b(this.totalLength, "total length");
        toStringBuilder.b(this.note, "note");
        // Only the presence of the image is printed, never the bitmap itself.
        String imageState = this.trackImage == null ? "no track image" : "has track image";
        toStringBuilder.b(imageState, "trackImage");
        String s = toStringBuilder.toString();
        return s;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Wire order: id, created, name, filename, status, bounds, waypointCount, totalLength,
        // note, trackImage. updated is not included. The reading side must follow this order
        // exactly.
        dest.writeValue(this.id);
        dest.writeValue(this.created);
        dest.writeString(this.name);
        dest.writeString(this.filename);
        // The enum goes through Java serialization, which records the constant by name.
        dest.writeSerializable(this.status);
        // writeValue tags each value with its type, so null bounds, counts, lengths and images
        // survive the round trip.
        dest.writeValue(this.bounds);
        dest.writeValue(this.waypointCount);
        dest.writeValue(this.totalLength);
        dest.writeString(this.note);
        dest.writeValue(this.trackImage);
    }
}
