package photo;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import android.preference.PreferenceManager;
import app.blog2.PreferenceChangeListener;

/**
 * TrackingConfig supporting to read tracking preferences from SharedPreferences on the fly
 */
public final class PreferenceTrackingConfig extends BaseTrackingConfig {
    public LocationCallback callback;
    public Integer updateIntervalOverride = null;
    public Integer fastestIntervalOverride = null;
    public final int fastestIntervalMillis;

    public final PreferenceChangeListener prefListener;

    public PreferenceTrackingConfig(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Fixed 700 ms, the same as the base default.
        this.fastestIntervalMillis = 700;
        this.prefListener = new PreferenceChangeListener(this, 6);
    }

    @Override
    public final int getFastestInterval() {
        return this.fastestIntervalMillis;
    }

    @Override
    public final void stop() {
        // The only cleanup here, because the base stop does nothing.
        PreferenceManager.getDefaultSharedPreferences(this.context).unregisterOnSharedPreferenceChangeListener(this.prefListener);
    }

    /** The location priority (LocationRequestFactory.priorityOf) the updates were last requested with. */
    public Integer locationAccuracy;
    /** The minimum time between logged locations, in ms, the updates were last requested with. */
    public Integer minTimeLogging;
}
