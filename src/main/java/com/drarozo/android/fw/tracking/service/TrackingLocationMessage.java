/*
 * Extends LocationMessage with tracking state: sample and satellite counts, a status code, a
 * LatLng, a timestamp and a speed. It is built from an existing LocationMessage and shares the
 * same Location object. When parcelled, it writes the parent's type and location first, then its
 * own fields.
 */
package com.drarozo.android.fw.tracking.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

/**
 * Location message with additional tracking details.
 */
public class TrackingLocationMessage extends LocationMessage {
    public int sampleCount;
    public int satelliteCount;
    public int status;
    public LatLng latLng;
    public Date timestamp;
    public double speed = 0D;

    /**
     * Uses the two-argument parent constructor, so the location's extras, including any NMEA
     * string, are left as they are. The added fields start at 0, null and 0.0.
     */
    public TrackingLocationMessage(LocationMessage locationMessage) {
        super(locationMessage.getType(), locationMessage.getLocation());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(status);
        out.writeInt(satelliteCount);
        out.writeInt(sampleCount);
        // A null timestamp is written as 0, and a 0 read back becomes null, so a Date at 0 ms also
        // comes back as null.
        out.writeLong(timestamp == null ? 0L : timestamp.getTime());
        out.writeParcelable(latLng, 0);
        out.writeDouble(speed);
    }

    public TrackingLocationMessage(Parcel parcel) {
        // super(parcel) must run first because the parent's fields come before these in the
        // stream; the reads then follow the write order status, satelliteCount, sampleCount, time,
        // latLng, speed.
        super(parcel);
        status = parcel.readInt();
        satelliteCount = parcel.readInt();
        sampleCount = parcel.readInt();
        long timeValue = parcel.readLong();
        timestamp = timeValue == 0 ? null : new Date(timeValue);
        latLng = parcel.readParcelable(LatLng.class.getClassLoader());
        speed = parcel.readDouble();
    }

    public static final Parcelable.Creator<TrackingLocationMessage> CREATOR = new Parcelable.Creator<TrackingLocationMessage>() {
        @Override
        public TrackingLocationMessage createFromParcel(Parcel source) {
            return new TrackingLocationMessage(source);
        }

        @Override
        public TrackingLocationMessage[] newArray(int size) {
            return new TrackingLocationMessage[size];
        }
    };
}
