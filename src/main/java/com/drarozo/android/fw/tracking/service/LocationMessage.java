/*
 * Wraps an Android Location with an int message type, and can carry a raw NMEA sentence in the
 * location's extras under the key "NMEA". extractNmea reads that string back, and parseNmea splits
 * it on commas to pull dilution-of-precision and differential fields from GSA or GGA sentences
 * into the string fields of NmeaInfo. Parcelling writes only the type and the Location, so the
 * NMEA string travels only inside the Location object.
 */
package com.drarozo.android.fw.tracking.service;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Location wrapper carrying a message type and optional NMEA data in the location extras.
 */
public class LocationMessage implements Parcelable {
    public int type;
    public Location location;
    /**
     * The two sentence prefixes that parseNmea recognises, matched without regard to case.
     */
    public static final String[] SENTENCE_TYPES = new String[]{"$GPGSA", "$GPGGA"};


    public LocationMessage(int type, Location location) {
        this(type, location, null);
    }

    public LocationMessage(int type, Location location, String nmea) {
        this.type = type;
        this.location = location;
        // The Location passed in is itself changed, and its earlier extras are replaced by a
        // bundle holding only the NMEA string. With a null location the sentence is dropped.
        if (nmea != null && location != null) {
            Bundle bundle = new Bundle();
            bundle.putString("NMEA", nmea);
            this.location.setExtras(bundle);
        }
    }

    public int getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public static String extractNmea(Location location) {
        if (location == null) return null;
        Bundle bundle = location.getExtras();
        if (bundle == null) return null;
        return bundle.getString("NMEA");
    }

    /**
     * Returns null when there is no location or no NMEA string. Otherwise it returns an NmeaInfo
     * whose fields stay null for any sentence type or field it does not find.
     */
    public static NmeaInfo parseNmea(Location location) {
        if (location == null) return null;
        String nmea = extractNmea(location);
        if (nmea == null) return null;
        NmeaInfo nmeaInfo = new NmeaInfo();

        // split drops trailing empty fields, so the length checks guard each index. For example,
        // the GSA sentence "$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*39" gives pdop "2.5" at
        // index 15, hdop "1.3" at index 16, and vdop "2.1" from "2.1*39".
        String[] tokens = nmea.split(",");
        if (tokens[0].equalsIgnoreCase("$GPGSA")) {
            if (tokens.length > 15 && tokens[15] != null)
                nmeaInfo.pdop = tokens[15];

            if (tokens.length > 16 && tokens[16] != null)
                nmeaInfo.hdop = tokens[16];

            // The last field carries the '*' checksum suffix. A field that starts with '*' is
            // empty and is skipped; otherwise the text before '*' is kept.
            if (tokens.length > 17 && tokens[17] != null && !tokens[17].startsWith("*"))
                nmeaInfo.vdop = tokens[17].split("\\*")[0];

        }
        // GGA fields used: index 8 HDOP, 11 geoid separation, 13 age of differential data, and 14
        // station id plus checksum. For example, a trailing "0000*47" yields diffStationId "0000".
        if (tokens[0].equalsIgnoreCase("$GPGGA")) {
            if (tokens.length > 8 && tokens[8] != null)
                nmeaInfo.hdop = tokens[8];

            if (tokens.length > 11 && tokens[11] != null)
                nmeaInfo.geoidSeparation = tokens[11];

            if (tokens.length > 13 && tokens[13] != null)
                nmeaInfo.ageOfDifference = tokens[13];

            if (tokens.length > 14 && tokens[14] != null && !tokens[14].startsWith("*"))
                nmeaInfo.diffStationId = tokens[14].split("\\*")[0];
        }

        return nmeaInfo;
    }

    public static class NmeaInfo {
        public String pdop;
        public String hdop;
        public String vdop;
        public String diffStationId;
        public String ageOfDifference;
        public String geoidSeparation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel constructor reads in this order, and TrackingLocationMessage appends its own
        // fields after these two.
        out.writeInt(type);
        out.writeParcelable(location, 0);
    }

    public LocationMessage(Parcel parcel) {
        type = parcel.readInt();
        location = parcel.readParcelable(Location.class.getClassLoader());
    }

    public static final Parcelable.Creator<LocationMessage> CREATOR = new Parcelable.Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) {
            return new LocationMessage(source);
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };
}
