/*
 * Turns a TrackingConfig and the stored preferences into a fused LocationRequest, and maps
 * accuracy level names to request priorities.
 */
package photo;

import android.content.Context;

import com.google.android.gms.location.LocationRequest;

import kotlin.jvm.internal.Intrinsics;
import app.tracking.TrackingSettings;
import android.preference.PreferenceManager;

public final class LocationRequestFactory {
    public static LocationRequest createRequest(Context context, TrackingConfig configurator) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(configurator, "configurator");
        LocationRequest create = LocationRequest.create();
        int priority = priorityOf(configurator);
        create.setPriority(priority);

        // Takes the interval from TrackingSettings rather than from the config. The fastest
        // interval comes from the config, which is 700 ms for BaseTrackingConfig.
        long minTimeLogging = TrackingSettings.getMinTimeLogging(context);
        create.setInterval(minTimeLogging);

        long updateInterval = configurator.getFastestInterval();
        create.setFastestInterval(updateInterval);

        String minDistanceLogging = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .getString("pref_key_tracking_mindistancelogging", "10");
        Intrinsics.checkNotNull(minDistanceLogging);
        // A stored "25" becomes 25.0f metres. A non-integer value throws NumberFormatException,
        // and a negative one throws IllegalArgumentException before setSmallestDisplacement is
        // reached.
        float minDistance = Integer.parseInt(minDistanceLogging);
        if (minDistance < 0.0F) {
            throw new IllegalArgumentException("invalid displacement: " + minDistance);
        }
        create.setSmallestDisplacement(minDistance);
        return create;
    }

    public static int priorityOf(TrackingConfig configurator) {
        Intrinsics.checkNotNullParameter(configurator, "configurator");
        String str = configurator.getAccuracyLevel();
        int priority = 102;
        // HIGH_ACCURACY gives 100, BALANCED and any unknown name give 102, LOW_POWER gives 104 and
        // NO_POWER gives 105. A null level would make the string switch throw
        // NullPointerException.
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
