/*
 * Holds one annotation attached to a track: a creation time, a position with accuracy, a MIME
 * type, a SelvoTix value and a free-text note, plus its own id and the id of its track. The three
 * constructors differ in which ids they fill, and setId and setTrackId fill the rest later.
 * Instances move between Android components as a Parcelable and are compared by value on all seven
 * fields through commons-lang builders. getLocation turns the stored position and time back into
 * an Android Location.
 */
package com.drarozo.android.fw.tracking.dbRoom.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import app.selvotix.SelvoTix;

import java.util.Date;

import unnamed.Annotatable;
import unnamed.IdMatcher;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Annotation implements Parcelable, Annotatable, IdMatcher {
    /**
     * Null until set through setId or the full constructor; hasSameId requires it to be non-null
     * on the calling instance.
     */
    public Long id;
    public Date created;
    /**
     * Left null by the constructor without a track id until setTrackId is called.
     */
    public Long trackId;
    public Coordinates coordinates;
    public String mimeType;
    public SelvoTix selvoTix;
    public String note;

    public Annotation() {
    }

    /**
     * Copies latitude, longitude and accuracy out of location into a new Coordinates and leaves id
     * null; location must be non-null.
     */
    public Annotation(Long trackId, Date created, Location location, String mimeType, SelvoTix selvoTix, String note) {
        this.trackId = trackId;
        this.coordinates = new Coordinates(location);
        this.created = created;
        this.mimeType = mimeType;
        this.selvoTix = selvoTix;
        this.note = note;
    }

    /**
     * Leaves both id and trackId null; setTrackId can attach the annotation to a track afterwards.
     */
    public Annotation(Date created, Location location, String mimeType, SelvoTix selvoTix, String note) {
        this.coordinates = new Coordinates(location);
        this.created = created;
        this.mimeType = mimeType;
        this.selvoTix = selvoTix;
        this.note = note;
    }

    /**
     * Stores the given Coordinates reference as is instead of building one from a Location, and
     * sets every field including id.
     */
    public Annotation(Long id, Long trackId, Date created, Coordinates coordinates, String mimeType, SelvoTix selvoTix, String note) {
        this.id = id;
        this.trackId = trackId;
        this.created = created;
        this.coordinates = coordinates;
        this.mimeType = mimeType;
        this.selvoTix = selvoTix;
        this.note = note;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }
    public Date getCreated() {
        return created;
    }
    public Long getId() {
        return id;
    }
    public SelvoTix getSelvoTix() {
        return selvoTix;
    }
    public String getMimeType() {
        return mimeType;
    }
    public String getNote() {
        return note;
    }
    /**
     * Builds a Location from the stored coordinates, stamps it with created in epoch milliseconds
     * and clears the provider name that Coordinates.toLocation set. coordinates and created must
     * both be non-null, and so must the three coordinate values, which are unboxed.
     */
    public Location getLocation(){
        Location loc = coordinates.toLocation();
        loc.setTime(this.created.getTime());
        loc.setProvider(null);
        return loc;
    }
    public Long getTrackId() {
        return trackId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Takes a primitive, so it can set a track id but cannot clear it back to null; the value is
     * boxed into the Long field.
     */
    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    //Parcelable =========================================
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel constructor reads the same seven values in the
        // same order, with note before selvoTix, so changing one side alone shifts every later
        // value.
        dest.writeValue(id);
        dest.writeValue(trackId);
        dest.writeValue(created);
        dest.writeParcelable(coordinates, flags);
        dest.writeString(mimeType);
        dest.writeString(note);
        dest.writeParcelable(selvoTix, flags);
    }
    /**
     * readValue and readParcelable return null where a null was written, so unset fields stay null
     * after the round trip.
     */
    public Annotation(Parcel in) {
        this.id = (Long)in.readValue(Long.class.getClassLoader());
        this.trackId = (Long)in.readValue(Long.class.getClassLoader());
        this.created = (Date) in.readValue(Date.class.getClassLoader());
        this.coordinates = (Coordinates)in.readParcelable(Coordinates.class.getClassLoader());
        this.mimeType = in.readString();
        this.note = in.readString();
        this.selvoTix = (SelvoTix)in.readParcelable(SelvoTix.class.getClassLoader());
    }
    /**
     * The Parcelable contract requires this static field; the platform calls it to rebuild single
     * Annotations and arrays of them.
     */
    public static final Parcelable.Creator<Annotation> CREATOR = new Parcelable.Creator<Annotation>() {
        @Override
        public Annotation createFromParcel(Parcel in) {
            return new Annotation(in);
        }
        @Override
        public Annotation[] newArray(int i) {
            return new Annotation[i];
        }
    };

    /**
     * Exact class comparison, so a subclass instance never equals a plain Annotation even with
     * identical fields. All seven fields are compared null-safely, so two unsaved annotations with
     * null ids and the same other values are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (Annotation.class != o.getClass())  return false;
        Annotation rhs = (Annotation) o;
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(this.id, rhs.id);
        equalsBuilder.append(this.created, rhs.created);
        equalsBuilder.append(this.trackId, rhs.trackId);
        equalsBuilder.append(this.coordinates, rhs.coordinates);
        equalsBuilder.append(this.mimeType, rhs.mimeType);
        equalsBuilder.append(this.selvoTix, rhs.selvoTix);
        equalsBuilder.append(this.note, rhs.note);
        return equalsBuilder.isEquals();
    }

    /**
     * Hashes the same seven fields as equals, so equal annotations get equal hashes; 17 and 37 are
     * the odd seed and multiplier the builder requires.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashBuilder = new HashCodeBuilder(17, 37);
        hashBuilder.append(id);
        hashBuilder.append(created);
        hashBuilder.append(trackId);
        hashBuilder.append(coordinates);
        hashBuilder.append(mimeType);
        hashBuilder.append(selvoTix);
        hashBuilder.append(note);
        return hashBuilder.toHashCode();
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new ToStringBuilder(this);
        toStringBuilder.append("id", id);
        toStringBuilder.append("trackId", trackId);
        toStringBuilder.append("created", created);
        toStringBuilder.append("coordinates", coordinates);
        toStringBuilder.append("mime", mimeType);
        toStringBuilder.append("selvoTix", selvoTix);
        toStringBuilder.append("note", note);
        return toStringBuilder.toString();
    }

    /**
     * Matches on id alone and returns false for null or any non-Annotation. This instance's id
     * must be non-null or the call throws NullPointerException; a null id on the other side just
     * gives false.
     */
    @Override
    public boolean hasSameId(Object obj) {
        if (!(obj instanceof Annotation)) return false;
        return this.id.equals(((Annotation) obj).id);
    }
}
