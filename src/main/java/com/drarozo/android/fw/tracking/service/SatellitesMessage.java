/*
 * Carries GPS satellite status: an event type, a satellite count, a fix count and a list of
 * GpsSatellite objects. Only the three ints are written to a Parcel and read back in the same
 * order. A message created by CREATOR therefore has an empty satellites list, whatever the sender
 * held.
 */
package com.drarozo.android.fw.tracking.service;

import android.location.GpsSatellite;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Satellite info wrapper
 */
public class SatellitesMessage implements Parcelable {
    public int eventType;
    public int satelliteCount;
    public int fixCount;
    /**
     * Starts empty and is only filled by callers holding the same instance.
     */
    public List<GpsSatellite> satellites = new ArrayList<GpsSatellite>();


    public SatellitesMessage() {

    }


    public int getSatelliteCount() {
        return satelliteCount;
    }

    public List<GpsSatellite> getSatellites() {
        return satellites;
    }

    public int getFixCount() {
        return fixCount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match the parcel constructor: eventType, satelliteCount, fixCount.
        out.writeInt(eventType);
        out.writeInt(satelliteCount);
        out.writeInt(fixCount);
    }

    public SatellitesMessage(Parcel parcel) {
        eventType = parcel.readInt();
        satelliteCount = parcel.readInt();
        fixCount = parcel.readInt();
    }

    public static final Parcelable.Creator<SatellitesMessage> CREATOR = new Parcelable.Creator<SatellitesMessage>() {
        @Override
        public SatellitesMessage createFromParcel(Parcel source) {
            return new SatellitesMessage(source);
        }

        @Override
        public SatellitesMessage[] newArray(int size) {
            return new SatellitesMessage[size];
        }
    };
}
