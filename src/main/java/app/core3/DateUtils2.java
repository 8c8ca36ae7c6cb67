package app.core3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;
import java.util.TimeZone;
import paths.PathUtils;

import java.io.File;
import java.text.ParsePosition;
import java.time.ZonedDateTime;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger2;

/**
 * Small helpers for date/time conversion and app identity.
 */
public abstract class DateUtils2 {


    /** Shared ISO-8601 formatter in UTC. */
    public static final SimpleDateFormat isoFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

    public static Boolean firstInstallCache;

    /** Format a Date as UTC ISO-8601 string. */
    public static String formatUtc(Date date) {
        // The zone is set on every call, so output is UTC whatever the device zone is.
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return isoFormat.format(date);
    }

    /** Midnight at the start of dt's day, in dt's zone. */
    public static ZonedDateTime startOfDay(ZonedDateTime dt) {
        return dt.toLocalDate().atStartOfDay(dt.getZone());
    }

    /** Parse a UTC ISO-8601 string into a Date (or null on failure). */
    public static Date parseUtc(String value) {
        Intrinsics.checkNotNullParameter(value, "str");

        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        ParsePosition pos = new ParsePosition(0);
        // With a ParsePosition, parse returns null instead of throwing, and it ignores text left
        // after a full match.
        Date parsed = isoFormat.parse(value, pos);

        // getErrorIndex gives the position where the input stopped matching the pattern.
        if (parsed == null && Logger2.level() > 0) {
            Logger2.error(
                    "parseIsoDateTimeUtcString: parse error in position "
                            + pos.getErrorIndex(),
                    null
            );
        }

        return parsed;
    }

    /** External, app-specific storage path on the device. */
    public static String getAppStoragePath(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The result has the form <storage root>/<package name>.
        String root = Environment.getExternalStorageDirectory().toString();
        return PathUtils.join(root, File.separator, context.getPackageName());
    }

    /**
     * True if this is the first install (no update since).
     * Result is cached after the first successful check.
     */
    public static boolean isFirstInstall(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Return cached result if present
        Boolean cached = firstInstallCache;
        // Only a successful lookup is cached, so after a lookup failure the next call tries again.
        if (cached != null) {
            return cached;
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);

            // True if no update after first install
            firstInstallCache = info.firstInstallTime == info.lastUpdateTime;

            Intrinsics.checkNotNull(firstInstallCache);
            return firstInstallCache;

        } catch (PackageManager.NameNotFoundException e) {
            if (Logger2.level() > 0) {
                // On a failed lookup the method answers true without caching it.
                Logger2.warn("isFirstInstall: error", e);
            }
            // Default to “first install = true”
            return true;
        }
    }

    /**
     * The drawable of a resource id, or null when it cannot be loaded.
     */
    public static android.graphics.drawable.Drawable getDrawable(Context context, int resId) {
        try {
            return androidx.core.content.ContextCompat.getDrawable(context, resId);
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    public static android.graphics.drawable.Drawable loadDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }

    /** Smallest change of a depth-of-field input that counts as a change. */
    public static final double TOLERANCE = 0.0001;

    /** Seconds since the start of the day of the given date and time, in its own zone. */
    public static int secondsOfDay(java.time.ZonedDateTime dateTime) {
        return dateTime.toLocalTime().toSecondOfDay();
    }

    /**
     * Draws the view as it is laid out now and writes it to the file as a PNG, replacing it.
     * Returns false when the file could not be written.
     */
    public static boolean saveViewToFile(android.view.View view, File file) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            return bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            if (Logger2.level() > 0) {
                Logger2.debug("saveViewToFile: " + file, e);
            }
            return false;
        }
    }
}
