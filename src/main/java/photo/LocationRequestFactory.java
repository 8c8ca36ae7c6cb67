package photo;

import android.content.Context;
import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

import common.Comparisons;
import coroutines.Preconditions;
import app.tracking.TrackingPreferenceFragment;
import app.tracking.TrackingSettings;
import prefs.PreferencesHelper;
import validation.Checks;

public final class LocationRequestFactory {
    public static LocationRequest createRequest(Context context, TrackingConfig configurator) {
        Preconditions.checkParameterNotNull(context, "context");
        Preconditions.checkParameterNotNull(configurator, "configurator");
        // Starts at priority 102, the same code priorityOf gives BALANCED, with a 3,600,000 ms
        // interval and a 600,000 ms fastest interval, one sixth of it.
        LocationRequest create = new LocationRequest(102, 3600000L, 600000L, 0L, Long.MAX_VALUE, Long.MAX_VALUE,
                Integer.MAX_VALUE, 0.0F, true, 3600000L, 0, 0, null, false, new WorkSource(), null);
        LocationTracker.Companion.getClass();
        int priority = priorityOf(configurator);
        Comparisons.checkPriority(priority);
        create.a = priority;

        TrackingPreferenceFragment.Companion.getClass();
        long minTimeLogging = TrackingSettings.getMinTimeLogging(context);
        Checks.checkArgument(minTimeLogging >= 0L, "intervalMillis must be greater than or equal to 0");
        long fastestMillis = create.c;
        long intervalMillis = create.b;
        // Fastest follows the new interval at the 1:6 ratio only while it still has that ratio,
        // e.g. 60,000 ms gives 10,000. The configurator's value replaces it a few lines down.
        if (fastestMillis == intervalMillis / 6L) {
            create.c = minTimeLogging / 6L;
        }
        // H tracks the interval only while it still equals it.
        if (create.H == intervalMillis) {
            create.H = minTimeLogging;
        }
        create.b = minTimeLogging;

        long updateInterval = configurator.getFastestInterval();
        Checks.checkArgumentFormatted(updateInterval >= 0L, "illegal fastest interval: %d", updateInterval);
        create.c = updateInterval;

        String minDistanceLogging = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), 0)
                .getString("pref_key_tracking_mindistancelogging", "10");
        Preconditions.checkNotNull(minDistanceLogging);
        // The preference is stored as text, default "10". Non-integer text throws
        // NumberFormatException.
        float minDistance = Integer.parseInt(minDistanceLogging);
        if (minDistance < 0.0F) {
            throw new IllegalArgumentException("invalid displacement: " + minDistance);
        }
        create.F = minDistance;
        return create;
    }

    /**
     * Unknown names and BALANCED give 102. A null name throws, because a Java string switch does.
     */
    public static int priorityOf(TrackingConfig configurator) {
        Preconditions.checkParameterNotNull(configurator, "configurator");
        String str = configurator.getAccuracyLevel();
        int priority = 102;
        switch (str) {
            case "NO_POWER":
                priority = 105;
                break;
            case "LOW_POWER":
                priority = 104;
                break;
            case "BALANCED":
                break;
            case "HIGH_ACCURACY":
                priority = 100;
                break;
            default:
                break;
        }
        return priority;
    }
}
