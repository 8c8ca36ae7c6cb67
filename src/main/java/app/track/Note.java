/*
 * Holds a note attached to a track: a position, creation time, MIME type, text and a SelvoTix
 * media handle. Both non-empty constructors fill coordinates and selvoTix, so neither starts null
 * except in the empty constructor. equals and hashCode cover the same seven fields, while test
 * matches by id alone, so two versions of one stored note pass test even when equals fails.
 * toLocation turns a note into a timestamped Location, and writeToParcel fixes the parcel layout.
 */
package app.track;

import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.selvotix.SelvoTix;
import app.selvotix.UriSelvoTix;
import app.nearby.service.ParcelCreator;
import app.viewmodel.Predicate;

import java.util.Date;

public final class Note implements Parcelable, Predicate {

    public static final NoteCompanion Companion = new NoteCompanion();
    /**
     * A shared placeholder that keeps selvoTix non-null for notes that have no media.
     */
    public static final UriSelvoTix UNDEFINED_MEDIA_HANDLE = new UriSelvoTix(Uri.parse("undefined"), "undefined");
    public static final Parcelable.Creator<Note> CREATOR = new ParcelCreator(8);
    public Coordinates coordinates;
    public SelvoTix selvoTix;
    /**
     * Free text; the full constructor sets it to null.
     */
    public String note;
    public long id;
    public long trackId;
    public Date created;
    public String mime;

    /**
     * Position starts at 0,0 with no accuracy and the media placeholder; id and trackId stay 0.
     */
    public Note(Date createdTimestamp) {
        this.coordinates = new Coordinates();
        this.selvoTix = UNDEFINED_MEDIA_HANDLE;
        this.created = createdTimestamp;
    }

    /**
     * loc is copied into a new Coordinates, so latitude, longitude and accuracy are fixed at
     * construction and later changes to loc do not reach the note.
     */
    public Note(long trackId, Date created, Location loc, String mime, SelvoTix selvoTix) {
        this.coordinates = new Coordinates();
        this.selvoTix = UNDEFINED_MEDIA_HANDLE;
        this.trackId = trackId;
        this.coordinates = new Coordinates(loc);
        this.created = created;
        this.mime = mime;
        // The selvoTix is kept exactly as passed, replacing the placeholder.
        this.selvoTix = selvoTix;
        this.note = null;
    }

    /**
     * Leaves coordinates, selvoTix and created null. toLocation needs coordinates and created
     * set first.
     */
    public Note() {
    }

    @Override
    public final boolean test(Object otherObject) {
        // Only id counts: a note with id 5 passes against any other Note with id 5, whatever its
        // text or time.
        return otherObject instanceof Note && this.id == ((Note) otherObject).id;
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

        if(Note.class != object0.getClass()) {
            return false;
        }

        Note other = ((Note)object0);
        org.apache.commons.lang3.builder.EqualsBuilder equalsBuilder = new org.apache.commons.lang3.builder.EqualsBuilder();
        equalsBuilder.append(this.id, other.id);
        equalsBuilder.append(this.created, other.created);
        equalsBuilder.append(this.trackId, other.trackId);
        // Coordinates defines no equals of its own, so this part holds only when both notes share
        // one Coordinates instance or both are null.
        equalsBuilder.append(this.coordinates, other.coordinates);
        equalsBuilder.append(this.mime, other.mime);
        equalsBuilder.append(this.selvoTix, other.selvoTix);
        equalsBuilder.append(this.note, other.note);
        return equalsBuilder.isEquals();
    }

    @Override
    public final int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        hashCodeBuilder.append(this.id);
        hashCodeBuilder.append(this.created);
        hashCodeBuilder.append(this.trackId);
        hashCodeBuilder.append(this.coordinates);
        hashCodeBuilder.append(this.mime);
        hashCodeBuilder.append(this.selvoTix);
        hashCodeBuilder.append(this.note);
        return hashCodeBuilder.toHashCode();
    }

    public final Location toLocation() {
        Location location = this.coordinates.toLocation();
        // created must be non-null here; the Location time becomes its milliseconds since the
        // epoch.
        location.setTime(this.created.getTime());
        // Clears the "coordinates" provider name set by Coordinates.toLocation, so note locations
        // carry no provider.
        location.setProvider(null);
        return location;
    }

    @Override
    public final String toString() {
        org.apache.commons.lang3.builder.ToStringBuilder toStringBuilder = new org.apache.commons.lang3.builder.ToStringBuilder(this);
        toStringBuilder.append("id", this.id);
        toStringBuilder.append("trackId", this.trackId);
        toStringBuilder.append("created", this.created);
        toStringBuilder.append("coordinates", this.coordinates);
        toStringBuilder.append("mime", this.mime);
        toStringBuilder.append("selvoTix", this.selvoTix);
        toStringBuilder.append("note", this.note);
        return toStringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: id, trackId, created, coordinates, mime, note,
        // selvoTix. The reading side must follow it exactly.
        dest.writeValue(this.id);
        dest.writeValue(this.trackId);
        dest.writeValue(this.created);
        dest.writeParcelable(this.coordinates, flags);
        dest.writeString(this.mime);
        dest.writeString(this.note);
        dest.writeParcelable(this.selvoTix, flags);
    }
}
