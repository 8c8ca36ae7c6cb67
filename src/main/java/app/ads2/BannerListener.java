/*
 * Receives banner events from the Smaato SDK and records their outcomes in the shared statistics.
 * A successful load stamps bannerLastLoaded with the current time in milliseconds, and a failure
 * stamps bannerLastFailed. Each update holds the statsMap lock, which AdStatistics also takes.
 * Clicks, impressions and expiry only check that the view is non-null. The plugin passed in
 * supplies the adsProvider that each update touches.
 */
package app.ads2;

import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

public final class BannerListener implements BannerView.EventListener {
    public final SmaatoAdPlugin plugin;

    public BannerListener(SmaatoAdPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onAdClicked(BannerView bannerView) {
        Intrinsics.checkNotNullParameter(bannerView, "bannerView");
    }

    @Override
    public final void onAdFailedToLoad(BannerView bannerView, BannerError bannerError) {
        Intrinsics.checkNotNullParameter(bannerView, "bannerView");
        Intrinsics.checkNotNullParameter(bannerError, "bannerError");
        if (Logger2.level() > 0) {
            Logger2.info("bannerAdListener:onReceiveAd, error code=" + bannerError, null);
        }
        SmaatoAdBase adBase = this.plugin;
        adBase.getClass();
        // Locking the map matches AdStatistics.getStatistics, so its copy never sees a
        // half-written entry; if no entry exists (the SmaatoAdBase constructor puts it), the event
        // is not recorded.
        synchronized (SmaatoAdBase.statsMap) {
            adBase.adsProvider.getClass();
            Statistics statistics = (Statistics) SmaatoAdBase.statsMap.get("SMAATO");
            if (statistics != null) {
                statistics.bannerLastFailed = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void onAdImpression(BannerView bannerView) {
        Intrinsics.checkNotNullParameter(bannerView, "bannerView");
    }

    @Override
    public final void onAdLoaded(BannerView bannerView) {
        Intrinsics.checkNotNullParameter(bannerView, "bannerView");
        if (Logger2.level() > 0) {
            Logger2.info("bannerAdListener:onReceiveAd - success", null);
        }
        SmaatoAdBase adBase = this.plugin;
        adBase.getClass();
        synchronized (SmaatoAdBase.statsMap) {
            adBase.adsProvider.getClass();
            Statistics statistics = (Statistics) SmaatoAdBase.statsMap.get("SMAATO");
            if (statistics != null) {
                statistics.bannerLastLoaded = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void onAdTTLExpired(BannerView bannerView) {
        Intrinsics.checkNotNullParameter(bannerView, "bannerView");
    }
}
