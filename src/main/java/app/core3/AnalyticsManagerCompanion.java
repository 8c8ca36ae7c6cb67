package app.core3;

import com.google.android.gms.analytics.Tracker;

/** The companion of {@link AnalyticsManager}. */
public final class AnalyticsManagerCompanion {
    public final Tracker getTracker() {
        return AnalyticsManager.getTracker();
    }
}
