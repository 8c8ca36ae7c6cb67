/*
 * Formats a track timestamp for display, using one set of DateUtils flags when it falls on the
 * current day and another otherwise.
 */
package app.tracks;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class TrackDateFormatter {
    public static String formatTrackDate(Context context, Date ts) {
        String trackDate;

        // A null context or date fails these Kotlin null checks before any formatting.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(ts, "ts");

        long time = ts.getTime();
        // isToday compares against the device's current day, so the chosen format switches at
        // local midnight.
        if (DateUtils.isToday(time)) {
            trackDate = DateUtils.formatDateTime(context, time, 32771);
        } else {
            trackDate = DateUtils.formatDateTime(context, time, 17);
        }
        return trackDate;
    }
}
