/*
 * Holds one recorded track: its name and file name, creation and update times, a lifecycle status,
 * a map bounding box, a waypoint count, a total length, a note and an optional Bitmap image. The
 * status comes from the nested TrackStatus enum, whose integer codes convert to and from enum
 * constants. Instances move between components as a Parcelable that writes eleven values in one
 * fixed order. equals covers all eleven fields while hashCode leaves out the image.
 */
package com.drarozo.android.fw.tracking.dbRoom.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Date;

import unnamed.IdMatcher;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import unnamed.Trackable;

public class Track implements Parcelable, Trackable, IdMatcher {
    /**
     * Null until set through setId or the full constructor; hasSameId requires it on the calling
     * instance.
     */
    public Long id;
    public Date created;
    /**
     * No constructor sets this; touch or setUpdated fills it.
     */
    public Date updated;
    public String name;
    public String fileName;
    public TrackStatus status;
    public Bounds bounds;
    public Long waypointCount;
    public Double totalLength;
    public String note;
    /**
     * Part of equals and of the parcel, but left out of hashCode and shown in toString only as a
     * present or absent marker.
     */
    public Bitmap trackImage;

    /**
     * Starts a track in NEW status with only its creation time set.
     */
    public Track(Date created) {
        this.created = created;
        this.status = TrackStatus.NEW;
    }

    /**
     * Sets every field except updated, which stays null until touch or setUpdated.
     */
    public Track(Long id, Date created, String name, String fileName, TrackStatus status, Bounds bounds, Long waypointCount, Double totalLength, String note, Bitmap trackImage) {
        this.created = created;
        this.name = name;
        this.status = status;
        this.note = note;
        this.id = id;
        this.bounds = bounds;
        this.fileName = fileName;
        this.waypointCount = waypointCount;
        this.totalLength = totalLength;
        this.trackImage = trackImage;
    }

    /**
     * Leaves every field null, status included, so isNew, isArchived and isDeleted all return
     * false until a status is set.
     */
    public Track() {
    }

    public Bounds getBounds() {
        return bounds;
    }
    public Date getCreated() {
        return created;
    }
    public String getFileName() {
        return fileName;
    }
    public Long getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public Long getWaypointCount() {
        return waypointCount;
    }
    public String getNote() {
        return note;
    }
    public TrackStatus getStatus() {
        return status;
    }
    public Double getTotalLength() {
        return totalLength;
    }
    public Bitmap getTrackImage() {
        return trackImage;
    }
    public Date getUpdated() {
        return updated;
    }
    /**
     * Each of these checks compares against one status constant; a null status makes all three
     * return false.
     */
    public boolean isArchived() {
        return this.status == TrackStatus.ARCHIVED;
    }
    public boolean isDeleted() {
        return this.status == TrackStatus.DELETED;
    }
    public boolean isNew() {
        return this.status == TrackStatus.NEW;
    }
    /**
     * Sets updated to the current system time.
     */
    public void touch(){
        this.updated = new Date();
    }

    /**
     * Copies Google Maps bounds into a new Bounds; null clears bounds instead of throwing.
     */
    public void setBounds(LatLngBounds latLngBounds) {
        if(null == latLngBounds){
            this.bounds = null;
        } else {
            this.bounds = new Bounds(latLngBounds);
        }
    }

    public void setId(Long id) {
        this.id = id;
    }
    public void setUpdated(Date updated) {
        this.updated = updated;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setTotalLength(Double totalLength) {
        this.totalLength = totalLength;
    }
    /**
     * Takes a primitive that is boxed into the Long field, so the count cannot be reset to null
     * here.
     */
    public void setWaypointCount(long waypointCount) {
        this.waypointCount = waypointCount;
    }
    public void setTrackImage(Bitmap trackImage) {
        this.trackImage = trackImage;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
    public void setStatus(TrackStatus status) {
        this.status = status;
    }
    //Parcelable =========================================
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: the Parcel constructor reads these eleven values back one for one, so
        // adding or moving a field means changing both sides together.
        dest.writeValue(id);
        dest.writeValue(created);
        dest.writeValue(updated);
        dest.writeString(name);
        dest.writeString(fileName);
        // Java serialization of an enum records the constant name, not statusValue, so renaming a
        // constant breaks reading older parcels.
        dest.writeSerializable(status);
        // Bounds and Bitmap are Parcelable, so writeValue writes their class name and contents;
        // readValue then needs a class loader that can find the class.
        dest.writeValue(bounds);
        dest.writeValue(waypointCount);
        dest.writeValue(totalLength);
        dest.writeString(note);
        dest.writeValue(trackImage);
    }
    public Track(Parcel in) {
        this.id = (Long)in.readValue(Long.class.getClassLoader());
        this.created = (Date)in.readValue(Date.class.getClassLoader());
        this.updated = (Date)in.readValue(Date.class.getClassLoader());
        this.name = in.readString();
        this.fileName = in.readString();
        this.status = (TrackStatus)in.readSerializable();
        this.bounds = (Bounds)in.readValue(Bounds.class.getClassLoader());
        this.waypointCount = (Long)in.readValue(Long.class.getClassLoader());
        this.totalLength = (Double)in.readValue(Double.class.getClassLoader());
        this.note = in.readString();
        this.trackImage = (Bitmap)in.readValue(Bitmap.class.getClassLoader());
    }
    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }
        @Override
        public Track[] newArray(int i) {
            return new Track[i];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // getClass() comparison, so an instance of a subclass equals only instances of that same
        // subclass.
        if (getClass() != o.getClass()) return false;
        Track rhs = (Track) o;
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        // All eleven fields take part, trackImage included, each compared null-safely.
        equalsBuilder.append(this.id, rhs.id);
        equalsBuilder.append(this.created, rhs.created);
        equalsBuilder.append(this.updated, rhs.updated);
        equalsBuilder.append(this.name, rhs.name);
        equalsBuilder.append(this.fileName, rhs.fileName);
        equalsBuilder.append(this.status, rhs.status);
        equalsBuilder.append(this.bounds, rhs.bounds);
        equalsBuilder.append(this.waypointCount, rhs.waypointCount);
        equalsBuilder.append(this.totalLength, rhs.totalLength);
        equalsBuilder.append(this.note, rhs.note);
        equalsBuilder.append(this.trackImage, rhs.trackImage);
        return equalsBuilder.isEquals();
    }

    @Override
    public int hashCode() {
        // Leaves trackImage out; since equal tracks agree on every hashed field, hashes stay
        // consistent with equals.
        HashCodeBuilder hashBuilder = new HashCodeBuilder(17, 37);
        hashBuilder.append(id);
        hashBuilder.append(created);
        hashBuilder.append(updated);
        hashBuilder.append(name);
        hashBuilder.append(fileName);
        hashBuilder.append(status);
        hashBuilder.append(bounds);
        hashBuilder.append(waypointCount);
        hashBuilder.append(totalLength);
        hashBuilder.append(note);
        return hashBuilder.toHashCode();

    }

    /**
     * Calls status.toString(), so status must be non-null here; through TrackStatus.toString an
     * ARCHIVED track prints status 2.
     */
    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new ToStringBuilder(this);
        toStringBuilder.append("id", id);
        toStringBuilder.append("created", created);
        toStringBuilder.append("updated", updated);
        toStringBuilder.append("name", name);
        toStringBuilder.append("filename", fileName);
        toStringBuilder.append("status", status.toString());
        toStringBuilder.append("bounds", bounds);
        toStringBuilder.append("No. Waypoints", waypointCount);
        toStringBuilder.append("total length", totalLength);
        toStringBuilder.append("note", note);
        // Prints only whether an image is present, not the Bitmap itself.
        String ti = trackImage == null ? "no track image" : "has track image";
        toStringBuilder.append("trackImage", ti);
        return toStringBuilder.toString();
    }

    /**
     * Matches on id alone and returns false for null or any non-Track; this track's id must be
     * non-null or the call throws NullPointerException.
     */
    @Override
    public boolean hasSameId(Object obj) {
        if (!(obj instanceof Track)) return false;
        return this.id.equals(((Track) obj).id);
    }

    /**
     * Lifecycle states, each carrying an integer code; the codes are not contiguous, with
     * RECORDING at 98 and DELETED at 99.
     */
    public enum TrackStatus {
        NEW(0),
        READ(1),
        ARCHIVED(2),
        RECORDING(98),
        DELETED(99);

        /**
         * The code that getStatusValue returns, that toString prints and that fromStatusValue maps
         * back.
         */
        public int statusValue;

        TrackStatus(int s){
            this.statusValue = s;
        }

        public int getStatusValue(){
            return this.statusValue;
        }

        @Override
        public String toString() {
            // Prints the numeric code instead of the constant name, so ARCHIVED prints as 2;
            // Enum.valueOf still expects the name.
            return Integer.toString(this.statusValue);
        }

        /**
         * Inverse of statusValue for the five known codes; any other code falls back to NEW, so 5
         * or -1 both give NEW and never an exception.
         */
        public static TrackStatus fromStatusValue(int statusValue) {
            switch(statusValue){
                case 0: return TrackStatus.NEW;
                case 1: return TrackStatus.READ;
                case 2: return TrackStatus.ARCHIVED;
                case 98: return TrackStatus.RECORDING;
                case 99: return TrackStatus.DELETED;
                default: return TrackStatus.NEW;
            }
        }
    }
}
