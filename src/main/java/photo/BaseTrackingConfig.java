/*
 * Supplies location-request settings from the app's default shared preferences: the update
 * interval via TrackingSettings, plus the minimum distance and the accuracy level, each read anew
 * on every call so stored changes apply to the next request built. The fastest interval is a fixed
 * 700 ms. start does nothing, while stop and getFastestInterval stay open to subclasses.
 */
package photo;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import app.tracking.TrackingSettings;
import android.preference.PreferenceManager;

public class BaseTrackingConfig implements TrackingConfig {
    public final Context context;
    public final int defaultInterval;

    public BaseTrackingConfig(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.defaultInterval = 700;
    }

    @Override
    public final int getUpdateInterval() {
        return TrackingSettings.getMinTimeLogging(this.context);
    }

    @Override
    public int getFastestInterval() {
        return this.defaultInterval;
    }

    @Override
    public final void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public final int getMinDistance() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // Reads the same file as PreferenceManager.getDefaultSharedPreferences. A missing key
        // gives "10", and a stored value that is not an integer makes parseInt throw
        // NumberFormatException.
        String minDistanceLogging = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .getString("pref_key_tracking_mindistancelogging", "10");
        Intrinsics.checkNotNull(minDistanceLogging);
        return Integer.parseInt(minDistanceLogging);
    }

    @Override
    public final String getAccuracyLevel() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        String accuracy = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .getString("pref_key_tracking_locaccuracypref", "BALANCED");
        return accuracy != null ? accuracy : "BALANCED";
    }
}
