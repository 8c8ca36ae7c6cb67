/*
 * Returns a snapshot of the shared Smaato statistics: the map entry is read and copied while
 * holding the map's lock, so later listener updates don't change the copy; null when no entry
 * exists.
 */
package app.ads2;

import config.AdProvider;
import kotlin.jvm.internal.Intrinsics;

public final class AdStatistics {
    public static Statistics getStatistics(AdProvider adsProvider) {
        Intrinsics.checkNotNullParameter(adsProvider, "adsProvider");
        synchronized (SmaatoAdBase.statsMap) {
            Statistics statistics = (Statistics) SmaatoAdBase.statsMap.get("SMAATO");
            if (statistics != null) {
                return new Statistics(statistics.bannerLastLoaded, statistics.bannerLastFailed, statistics.interstitialLastLoaded, statistics.interstitialLastFailed);
            }
            return null;
        }
    }
}
