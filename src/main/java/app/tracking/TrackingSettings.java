/*
 * Reads tracking preferences and builds the default storage paths for tracking data. Every method
 * is static and reads shared preferences on each call, so each result reflects the currently
 * stored value.
 */
package app.tracking;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.core3.DateUtils2;

import text.StringFormatter;

import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import paths.PathUtils;

import java.io.File;

public final class TrackingSettings {
    public static int getAudioFormat(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "context");
        // The default "3GPP" applies when the key is missing.
        String string = fragmentActivity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(fragmentActivity), Context.MODE_PRIVATE).getString("pref_key_tracking_audiorecording", "3GPP");
        // Maps "3GPP" to 1 and "MPEG4" to 2; any other stored string also yields 1.
        return Intrinsics.areEqual("3GPP", string) ? 1 : Intrinsics.areEqual("MPEG4", string) ? 2 : 1;
    }

    public static String getTrackingPath(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Joins the app storage path, the platform separator and "tracking"; getMediaPath does the
        // same with "track_media".
        return PathUtils.join(DateUtils2.getAppStoragePath(context), File.separator, "tracking");
    }

    public static String getMediaPath(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PathUtils.join(DateUtils2.getAppStoragePath(context), File.separator, "track_media");
    }

    public static int getMinTimeLogging(Context context) {
        // The stored value is a count of seconds as a string, with "60" as the default.
        String string = StringFormatter.getPreferences(context, "context", context, Context.MODE_PRIVATE).getString("pref_key_tracking_mintimelogging", "60");
        Intrinsics.checkNotNull(string);
        // Converts seconds to milliseconds, so "60" gives 60000. A non-numeric string makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(string) * 1000;
    }

    public static String getTrackingDirectory(Context context) {
        // The computed tracking path serves both as the preference default and as the fallback for
        // a null result.
        String string = StringFormatter.getPreferences(context, "context", context, Context.MODE_PRIVATE).getString("pref_key_tracking_directory", getTrackingPath(context));
        return string == null ? getTrackingPath(context) : string;
    }

    public static boolean isCameraCaptureEnabled(Context context) {
        return StringFormatter.getPreferences(context, "context", context, Context.MODE_PRIVATE).getBoolean("pref_key_tracking_camera_capture", false);
    }

    public static boolean isAutoShareEnabled(Context context) {
        return StringFormatter.getPreferences(context, "context", context, Context.MODE_PRIVATE).getBoolean("pref_key_tracking_autoshare", false);
    }
}
