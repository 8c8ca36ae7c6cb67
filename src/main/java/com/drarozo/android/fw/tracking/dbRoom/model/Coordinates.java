/*
 * Holds one position as latitude, longitude and horizontal accuracy, and converts it from an
 * Android Location and back to a Location or a Google Maps LatLng. Annotation and WayPoint both
 * embed it for their position. It is Parcelable with a fixed latitude, longitude, accuracy order
 * and compares by value on all three fields.
 */
package com.drarozo.android.fw.tracking.dbRoom.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.android.gms.maps.model.LatLng;

public class Coordinates implements Parcelable {
    public Double latitude;
    public Double longitude;
    public Float accuracy;

   public Coordinates() {
    }

    public Coordinates(Double latitude, Double longitude, Float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    /**
     * Location.getAccuracy returns 0.0 when the fix has no accuracy, so such a location gives
     * accuracy 0.0 here rather than null.
     */
    public Coordinates(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
    }

    public Float getAccuracy() {
        return accuracy;
    }
    public Double getLatitude() {
        return latitude;
    }
    public Double getLongitude() {
        return longitude;
    }

    /**
     * Unboxes both fields, so a null latitude or longitude throws NullPointerException.
     */
    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }
    /**
     * Creates a fresh Location with a fixed provider name and copies the three fields; time and
     * every other optional value stay unset, and a null field throws on unboxing.
     * Annotation.getLocation and WayPoint.getLocation then set the time and replace or clear the
     * provider.
     */
    public Location toLocation(){
        Location loc = new Location("cordinates");
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        loc.setAccuracy(accuracy);
        return loc;
    }

    //Parcelable =========================================
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in latitude, longitude, accuracy order; the Parcel constructor must read them in
        // that same order.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(accuracy);
    }
    public Coordinates(Parcel in) {
        this.latitude = (Double)in.readValue(Double.class.getClassLoader());
        this.longitude = (Double)in.readValue(Double.class.getClassLoader());
        this.accuracy = (Float)in.readValue(Float.class.getClassLoader());
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Coordinates.class != o.getClass()) return false;
        Coordinates rhs = (Coordinates) o;
        // Double and Float equals treat NaN as equal to itself and 0.0 as different from -0.0.
        return Objects.equals(latitude, rhs.latitude) && Objects.equals(longitude, rhs.longitude) && Objects.equals(accuracy, rhs.accuracy);
    }
    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude, accuracy);
    }
    public static final Parcelable.Creator<Coordinates> CREATOR = new Parcelable.Creator<Coordinates>() {
        @Override
        public Coordinates createFromParcel(Parcel in) {
            return new Coordinates(in);
        }
        @Override
        public Coordinates[] newArray(int i) {
            return new Coordinates[i];
        }
    };

}
