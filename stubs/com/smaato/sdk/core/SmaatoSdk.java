// Stand-in for the Smaato ads SDK (com.smaato.sdk), which is not served here. Only the members
// the app calls; it loads no real ads: a banner is a plain placeholder view.
package com.smaato.sdk.core;

import android.app.Application;

public final class SmaatoSdk {
    private static String publisherId;
    private static String searchQuery;
    private static boolean gpsEnabled;

    private SmaatoSdk() {
    }

    public static void init(Application application, Config config, String publisherId) {
        SmaatoSdk.publisherId = publisherId;
    }

    public static String getPublisherId() { return publisherId; }

    public static void setSearchQuery(String searchQuery) { SmaatoSdk.searchQuery = searchQuery; }

    public static String getSearchQuery() { return searchQuery; }

    public static void setGPSEnabled(boolean enabled) { gpsEnabled = enabled; }

    public static boolean isGPSEnabled() { return gpsEnabled; }
}
