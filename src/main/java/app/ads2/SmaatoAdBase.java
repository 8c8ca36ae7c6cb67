/*
 * Base for the Smaato ad plugin. It keeps the current activity weakly, creates a banner through
 * the subclass, and runs interstitials through the loadRequested and interstitialLoaded flags.
 * displayInterstitial requests a load when none is pending, expires requests older than 30
 * minutes, and shows an ad only when one is loaded, the static next-show time has passed and the
 * SDK is ready. Outcomes are stamped into a static map of Statistics keyed "SMAATO". Several
 * methods cast this to SmaatoAdPlugin, so the concrete class must be that subclass.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;

import config.AdProvider;
import config.AppState;

import app.ads.ui.AdCallback;
import ads.AdPlugin;
import ads.InterstitialListener;
import adsplugin.BaseAdPlugin;
import app.ads.ui.AdSettings;
import app.ads.ui.JobExceptionHandler;

import app.core3.AppConfig;

import logging.Logger2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public abstract class SmaatoAdBase extends BaseAdPlugin {
    public static final AdStatistics Companion = new AdStatistics();
    public static long nextShowTime;
    /**
     * Static and shared across instances and listeners; each constructor replaces the SMAATO entry
     * with a zeroed one.
     */
    public static final HashMap statsMap;
    /**
     * Weak so the plugin doesn't keep a finished activity alive; once the reference is cleared,
     * displayInterstitial skips showing.
     */
    public WeakReference activityRef;
    /**
     * Non-null means the SDK is ready; while it is null, requestInterstitial does nothing and no
     * interstitial shows.
     */
    public Unit sdkInitialized;
    public boolean loadRequested;
    public volatile boolean interstitialLoaded;
    public BannerView bannerView;
    public AdCallback interstitialCallback;
    public String[] interests;
    public boolean adsLoaded;
    /**
     * Time of the last load request in milliseconds; it is null until the first request, and while
     * it is null checkInterstitialTimeout does nothing.
     */
    public Long lastLoadTime;
    public final AdProvider adsProvider;
    public final AdSettings adConfig;
    public final Context context;
    public final Object lock;
    public final CoroutineScope scope;

    static {
        // Math.random is in [0,1), so the random part is 0 to 720000 ms on top of 180000 ms; e.g.
        // 0.5 gives 360000 + 180000 = 540000 ms, nine minutes. Being static, it is set once per
        // class load, not once per instance.
        long currentTimeMillis = System.currentTimeMillis();
        // The first interstitial may show between 3 and 15 minutes after start.
        nextShowTime = (long) (Math.random() * 720001.0) + 180000L + currentTimeMillis;
        statsMap = new HashMap<>();
    }

    public SmaatoAdBase(Context context, AdSettings adSettings) {
        AdProvider adsProvider = AppState.emptyRef;
        Intrinsics.checkNotNullParameter(context, "context");
        this.adsProvider = adsProvider;
        this.adConfig = adSettings;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.context = applicationContext;
        this.lock = new Object();
        // Each construction resets the shared entry to zeros, so earlier timestamps are lost.
        synchronized (statsMap) {
            statsMap.put("SMAATO", new Statistics(0L, 0L, 0L, 0L));
        }
        JobExceptionHandler exceptionHandler = new JobExceptionHandler(1);
        // Ad events and the interstitial callback are handled on the main thread.
        this.scope = CoroutineScopeKt.CoroutineScope(exceptionHandler.plus(Dispatchers.getMain()));
    }

    /**
     * A request that has not loaded after more than 1800000 ms (30 minutes) counts as failed, and
     * clearing loadRequested lets the next displayInterstitial request again. E.g. a request at t
     * is expired by a call at t+1800001 but not by one at exactly t+1800000.
     */
    public final void checkInterstitialTimeout() {
        Number lastLoad = this.lastLoadTime;
        if (lastLoad != null) {
            long longValue = lastLoad.longValue();
            if (this.loadRequested && !this.interstitialLoaded && System.currentTimeMillis() - longValue > 1800000L) {
                if (Logger2.level() > 0) {
                    Logger2.info("checkInterstitialLoad: mark as failed", null);
                }
                this.loadRequested = false;
                HashMap stats = statsMap;
                this.adsProvider.getClass();
                Statistics statistics = (Statistics) stats.get("SMAATO");
                if (statistics != null) {
                    statistics.interstitialLastFailed = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Returns true only when an ad was shown; the callback then stays in interstitialCallback for
     * CloseCallbackCoroutine to run and clear. Every other path, including a caught exception,
     * calls the callback at once and returns false, so a caller isn't left waiting when nothing
     * shows.
     */
    public final boolean displayInterstitial(AdCallback adCallback) {
        this.interstitialCallback = adCallback;
        if (Logger2.level() > 0) {
            this.adsProvider.getClass();
            Logger2.info("displayInterstitial(SMAATO) called, isLoadAdRequested=" + this.loadRequested + ", interstitialIsLoaded=" + this.interstitialLoaded
                    + ", next Show in " + (nextShowTime - System.currentTimeMillis()) / 1000.0 + " seconds.", null);
        }
        try {
            this.adConfig.getClass();
            AppConfig.Companion.getClass();
            boolean showTimeReached = System.currentTimeMillis() >= nextShowTime;
            // Only one load is in flight at a time: a pending or already loaded ad blocks a new
            // request.
            if (!this.loadRequested && !this.interstitialLoaded) {
                requestInterstitial();
            }
            checkInterstitialTimeout();
            // All three conditions must hold; e.g. with an ad loaded at minute 2 and nextShowTime
            // at minute 9, a call at minute 5 shows nothing and releases the callback immediately.
            if (this.interstitialLoaded && showTimeReached && this.sdkInitialized != null) {
                if (Logger2.level() > 0) {
                    Logger2.info("interstitial show", null);
                }
                Reference reference = this.activityRef;
                Activity activity = reference != null ? (Activity) reference.get() : null;
                if (activity != null) {
                    Intrinsics.checkNotNull(this.sdkInitialized);
                    SmaatoAdPlugin smaatoAdPlugin = (SmaatoAdPlugin) this;
                    InterstitialAd interstitialAd = smaatoAdPlugin.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.showAd(activity);
                    }
                    // The shown ad is dropped and both flags are cleared, so the next call
                    // requests a fresh ad.
                    smaatoAdPlugin.interstitialAd = null;
                    this.loadRequested = false;
                    this.interstitialLoaded = false;
                    return true;
                }
            }
        } catch (Exception e) {
            if (Logger2.level() > 0) {
                Logger2.warn("Exception during displayInterstitial", e);
            }
        }
        AdCallback callback = this.interstitialCallback;
        if (callback != null) {
            callback.onFinished();
        }
        this.interstitialCallback = null;
        return false;
    }

    /**
     * Joins the keywords with commas, e.g. {"news","sports"} gives "news,sports"; null or an empty
     * array gives an empty string.
     */
    public final String getInterestsString() {
        AdStatistics companion = Companion;
        String[] interests = this.interests;
        companion.getClass();
        String joined;
        if (interests != null && interests.length != 0) {
            ArrayList list = new ArrayList<>();
            Collections.addAll(list, Arrays.copyOf(interests, interests.length));
            joined = TextUtils.join(",", list);
            Intrinsics.checkNotNullExpressionValue(joined, "join(\",\", interests)");
        } else {
            joined = "";
        }
        return joined;
    }

    /**
     * Clearing both flags makes the next displayInterstitial request a new ad; the failure time is
     * stamped while holding the map lock.
     */
    public final void onInterstitialAdFailed() {
        if (Logger2.level() > 0) {
            Logger2.info("onInterstitialAdFailed", null);
        }
        this.interstitialLoaded = false;
        this.loadRequested = false;
        synchronized (statsMap) {
            this.adsProvider.getClass();
            Statistics statistics = (Statistics) statsMap.get("SMAATO");
            if (statistics != null) {
                statistics.interstitialLastFailed = System.currentTimeMillis();
            }
        }
    }

    /**
     * Does nothing until the SDK is ready, leaving loadRequested false so each display call tries
     * again.
     */
    public final void requestInterstitial() {
        if (Logger2.level() > 0) {
            Logger2.info("requestInterstitial", null);
        }
        if (this.sdkInitialized != null) {
            SmaatoAdPlugin smaatoAdPlugin = (SmaatoAdPlugin) this;
            try {
                Interstitial.loadAd((String) smaatoAdPlugin.interstitialId.getValue(), smaatoAdPlugin.interstitialListener);
                if (Logger2.level() > 0) {
                    Logger2.info("load interstitial with id: " + (String) smaatoAdPlugin.interstitialId.getValue(), null);
                }
            } catch (Exception e) {
                if (Logger2.level() > 0) {
                    Logger2.warn("loadInterstitial: exception caught.", e);
                }
                // A throwing loadAd is reported to Firebase Analytics as an Exception event
                // carrying the platform, the format and the exception text.
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.context);
                Intrinsics.checkNotNull(analytics);
                Bundle bundle = new Bundle();
                bundle.putString("ad_platform", "Smaato");
                bundle.putString("ad_format", "Interstitial");
                String value = e.toString();
                Intrinsics.checkNotNullParameter(value, "value");
                bundle.putString("item_variant", value);
                analytics.logEvent("Exception", bundle);
            }
            // Set even after an exception, so no new request is made until
            // checkInterstitialTimeout expires it 30 minutes later or onInterstitialAdFailed
            // clears it.
            this.loadRequested = true;
            this.lastLoadTime = System.currentTimeMillis();
        }
    }

    public abstract BannerView createBannerView(Activity activity, ViewGroup viewGroup);

    /** The interests sent with each ad request. */
    @Override
    public String[] getAdsKeywords() {
        return interests != null ? interests : new String[0];
    }

    @Override
    public void setAdsKeywords(String[] keywords) {
        this.interests = keywords;
    }

    /** Keeps the activity for interstitials and, when ads may show, puts a banner in the container. */
    @Override
    public void onActivityCreated(Activity activity, ViewGroup bannerContainer, boolean adsOkay) {
        // The banner is created only when ads are allowed and a container exists; otherwise any
        // earlier bannerView is kept.
        this.activityRef = new WeakReference(activity);
        if (adsOkay && bannerContainer != null) {
            this.bannerView = createBannerView(activity, bannerContainer);
        }
    }

    @Override
    public void unloadFeature() {
        ((SmaatoAdPlugin) this).releaseResources();
    }

    /** The banner that onActivityCreated put in the activity's container, if any. */
    @Override
    public BannerView getBannerView() {
        return bannerView;
    }

    /** Shows a loaded interstitial when its time has come; the listener is told when it closes, or at once. */
    @Override
    public boolean showInterstitialAd(InterstitialListener listener) {
        // The method reference makes onFinished call listener.onClosed; a null listener throws
        // here, before displayInterstitial runs.
        return displayInterstitial(listener::onClosed);
    }

    /** Ads are no longer allowed: unloadFeature, called next, releases the banner. */
    @Override
    public void onActivityResumed() {
    }
}
