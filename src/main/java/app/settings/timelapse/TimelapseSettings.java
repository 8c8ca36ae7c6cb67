/*
 * Reads the timelapse duration entry from private shared preferences and maps it to a mode: "G"
 * gives 1, while "K", a missing key or any other value gives 2.
 */
package app.settings.timelapse;

import android.content.Context;
import android.content.SharedPreferences;

import text.StringFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class TimelapseSettings {

    public static int getTimelapseDurationMode(Context context) {
        SharedPreferences preferences;

        preferences = StringFormatter.getPreferences(context, "context", context, Context.MODE_PRIVATE);
        String durationKey = preferences.getString("pref_key_timelapse_duration_entry", "K");
        if (Intrinsics.areEqual(durationKey, "G")) {
            return 1;
        }
        // The comparison result is unused, so every value other than "G" returns 2.
        Intrinsics.areEqual(durationKey, "K");
        return 2;
    }
}
