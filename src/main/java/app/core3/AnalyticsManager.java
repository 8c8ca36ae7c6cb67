/*
 * Keeps a lazily created application Tracker in a static map under the key "app". getTracker is
 * synchronized on the class, so concurrent first calls still create only one tracker, and every
 * later call returns that same instance; PlayServicesChecker takes its tracker from here when it
 * loads.
 */
package app.core3;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.HashMap;

public final class AnalyticsManager {
    public static final AnalyticsManagerCompanion Companion = new AnalyticsManagerCompanion();
    /**
     * getTracker only uses the key "app" here, and it reads and writes the map only while holding
     * the class lock.
     */
    public static final HashMap trackerCache = new HashMap();
    public static com.google.android.gms.analytics.Tracker appTracker;
    public static Context appContext;
    public static GoogleAnalytics googleAnalytics;

    /** The app's tracker, made on first use and kept in trackerCache. */
    public static synchronized com.google.android.gms.analytics.Tracker getTracker() {
        Object tracker = trackerCache.get("app");
        if (tracker == null) {
            tracker = new com.google.android.gms.analytics.Tracker();
            trackerCache.put("app", tracker);
        }
        return (com.google.android.gms.analytics.Tracker) tracker;
    }
}
