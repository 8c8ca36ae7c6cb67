/*
 * Holds a latitude/longitude bounding box as four nullable edges, filled from explicit values or
 * from a Google Maps LatLngBounds. It moves between components as a Parcelable that writes and
 * reads the edges in north, east, south, west order. Equality and hashing use those four edges.
 */
package com.drarozo.android.fw.tracking.dbRoom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.android.gms.maps.model.LatLngBounds;

public class Bounds implements Parcelable {
    public Double north;
    public Double east;
    public Double south;
    public Double west;

    public Bounds() {
    }

    /**
     * Primitive arguments are boxed, so a box built here has no null edges.
     */
    public Bounds(double north, double east, double south, double west) {
        this.north = north;
        this.east = east;
        this.south = south;
        this.west = west;
    }

    /**
     * Takes north and east from the northeast corner and south and west from the southwest corner;
     * northeast (48.2, 16.4) and southwest (48.1, 16.3) give north 48.2, east 16.4, south 48.1,
     * west 16.3. latLngBounds must be non-null.
     */
    public Bounds(LatLngBounds latLngBounds) {
        this.north = latLngBounds.northeast.latitude;
        this.east = latLngBounds.northeast.longitude;
        this.south = latLngBounds.southwest.latitude;
        this.west = latLngBounds.southwest.longitude;
    }

    public Double getNorth() {
        return this.north;
    }
    public Double getEast() {
        return this.east;
    }
    public Double getSouth() {
        return this.south;
    }
    public Double getWest() {
        return this.west;
    }

    //Parcelable =========================================
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null edge is written as null and read
        // back as null.
        dest.writeValue(north);
        dest.writeValue(east);
        dest.writeValue(south);
        dest.writeValue(west);
    }
    /**
     * Reads the edges in the same order writeToParcel wrote them.
     */
    public Bounds(Parcel in) {
        this.north = (Double)in.readValue(Double.class.getClassLoader());
        this.east = (Double)in.readValue(Double.class.getClassLoader());
        this.south = (Double)in.readValue(Float.class.getClassLoader());
        this.west = (Double)in.readValue(Float.class.getClassLoader());
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Bounds.class != o.getClass()) return false;
        Bounds rhs = (Bounds) o;
        // Objects.equals on Double uses Double.equals, so NaN edges count as equal while 0.0 and
        // -0.0 do not.
        return Objects.equals(north, rhs.north) && Objects.equals(east, rhs.east) && Objects.equals(south, rhs.south) && Objects.equals(west, rhs.west);
    }
    @Override
    public int hashCode() {
        return Objects.hash(north, east, south, west);
    }
    public static final Parcelable.Creator<Bounds> CREATOR = new Parcelable.Creator<Bounds>() {
        @Override
        public Bounds createFromParcel(Parcel in) {
            return new Bounds(in);
        }
        @Override
        public Bounds[] newArray(int i) {
            return new Bounds[i];
        }
    };
}
