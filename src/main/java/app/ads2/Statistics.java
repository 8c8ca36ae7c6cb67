/*
 * A mutable record of four wall-clock times in milliseconds: the last banner load, banner failure,
 * interstitial load and interstitial failure, all starting at 0. Listeners and SmaatoAdBase write
 * the fields in place on the shared instance, while AdStatistics hands out copies. Equality and
 * hashing compare all four fields by value.
 */
package app.ads2;

import text.StringFormatter;

public final class Statistics {
    public long bannerLastLoaded;
    public long bannerLastFailed;
    public long interstitialLastLoaded;
    public long interstitialLastFailed;

    public Statistics(long bannerLastLoaded, long bannerLastFailed, long interstitialLastLoaded, long interstitialLastFailed) {
        this.bannerLastLoaded = bannerLastLoaded;
        this.bannerLastFailed = bannerLastFailed;
        this.interstitialLastLoaded = interstitialLastLoaded;
        this.interstitialLastFailed = interstitialLastFailed;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once; otherwise the other object must be a Statistics with
        // all four times equal.
        if (this != obj) {
            if (!(obj instanceof Statistics)) {
                return false;
            }
            Statistics statistics = (Statistics) obj;
            if (this.bannerLastLoaded != statistics.bannerLastLoaded) {
                return false;
            }
            if (this.bannerLastFailed != statistics.bannerLastFailed) {
                return false;
            }
            return this.interstitialLastLoaded == statistics.interstitialLastLoaded && this.interstitialLastFailed == statistics.interstitialLastFailed;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long bannerLoaded = this.bannerLastLoaded;
        long bannerFailed = this.bannerLastFailed;
        long interstitialLoaded = this.interstitialLastLoaded;
        long interstitialFailed = this.interstitialLastFailed;
        // Each long folds to an int as its high half XOR its low half, then the four combine as
        // ((a*31+b)*31+c)*31+d with int wraparound; e.g. bannerLastLoaded 1 and the rest 0 gives
        // 31*31*31 = 29791.
        return ((((((((int) (bannerLoaded ^ (bannerLoaded >>> 32))) * 31) + ((int) (bannerFailed ^ (bannerFailed >>> 32)))) * 31) + ((int) (interstitialLoaded ^ (interstitialLoaded >>> 32)))) * 31) + ((int) (interstitialFailed ^ (interstitialFailed >>> 32))));
    }

    @Override
    public final String toString() {
        long bannerLoaded = this.bannerLastLoaded;
        long bannerFailed = this.bannerLastFailed;
        long interstitialLoaded = this.interstitialLastLoaded;
        long interstitialFailed = this.interstitialLastFailed;
        return StringFormatter.appendAndBuild(new StringBuilder("Statistics(bannerLastLoaded=").append(bannerLoaded).append(", bannerLastFailed=").append(bannerFailed).append(", interstitialLastLoaded=").append(interstitialLoaded).append(", interstitialLastFailed="), interstitialFailed, ")");
    }
}
