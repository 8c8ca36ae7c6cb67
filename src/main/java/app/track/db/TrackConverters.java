package app.track.db;

import android.net.Uri;

import java.util.Date;

import app.selvotix.LegacySelvoTix;
import app.selvotix.SelvoTix;
import app.selvotix.UriSelvoTix;

import app.track.TrackStatus;

/**
 * Type converters of the tracking database: dates are stored as epoch milliseconds, a track
 * status as its numeric code.
 */
public final class TrackConverters {

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Integer statusToCode(TrackStatus status) {
        return status == null ? null : status.code;
    }

    /**
     * A code that no status has gives null.
     */
    public static TrackStatus codeToStatus(Integer code) {
        if (code == null) {
            return null;
        }
        for (TrackStatus status : TrackStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }

    /**
     * The inverse of SelvoTix.getKey: "|||mime|||uri" gives a UriSelvoTix, any other handle a
     * LegacySelvoTix.
     */
    public static SelvoTix toSelvoTix(String key) {
        if (key.startsWith("|||")) {
            int split = key.indexOf("|||", 3);
            if (split >= 0) {
                String mime = key.substring(3, split);
                return new UriSelvoTix(Uri.parse(key.substring(split + 3)), "null".equals(mime) ? null : mime);
            }
        }
        return new LegacySelvoTix(key);
    }
}
