package app.core3;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.HashMap;

/**
 * Static fields stay null until assigned, and every caller shares one trackerCache.
 */
public final class AnalyticsManager {
    public static final AnalyticsManagerCompanion Companion = new AnalyticsManagerCompanion();
    public static final HashMap trackerCache = new HashMap();
    public static AppTracker appTracker;
    public static Context appContext;
    public static GoogleAnalytics googleAnalytics;
}
