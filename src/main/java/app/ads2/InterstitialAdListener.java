/*
 * Receives Smaato interstitial SDK events and passes their effects to the owning SmaatoAdPlugin. A
 * load stores the ad on the plugin, sets its loaded flag and records the load time in the shared
 * statistics map. A request failure and a display error both go to the plugin's failure handler.
 * Closing sets a random next show time and launches a coroutine on the plugin's scope, with a
 * dispatch callback that runs when it completes. The remaining events only log.
 */
package app.ads2;

import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

import app.callbacks.DispatchFunction;

import logging.Logger2;

import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Smaato Interstitial Ad Listener
 */
public final class InterstitialAdListener implements EventListener{
    public final SmaatoAdPlugin plugin;

    public InterstitialAdListener(SmaatoAdPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onAdLoaded(InterstitialAd p0) {
        if(Logger2.level() > 0)Logger2.debug("interstitialAdListener:onAdLoaded", null);
        // Stores the ad on the plugin; the flag set just below marks it as available.
        plugin.interstitialAd = p0;
        if(Logger2.level() > 0)Logger2.debug("onInterstitialAdLoaded", null);
        plugin.interstitialLoaded = true;
        // remember when the SMAATO provider last loaded an ad
        HashMap map = SmaatoAdBase.statsMap;
        // statsMap is shared, so it is read under its own lock; if there is no "SMAATO"
        // entry, no time is recorded.
        synchronized (map) {
            Statistics state = (Statistics) map.get("SMAATO");
            if (state != null) {
                state.interstitialLastLoaded = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(InterstitialRequestError p0) {
        if(Logger2.level() > 0)Logger2.debug("interstitialAdListener:onAdFailedToLoad", null);
        // Request failures and display errors are handled identically by the plugin.
        plugin.onInterstitialAdFailed();
    }

    @Override
    public void onAdError(InterstitialAd p0, InterstitialError p1) {
        if(Logger2.level() > 0)Logger2.debug("interstitialAdListener:onAdError", null);
        plugin.onInterstitialAdFailed();
    }

    @Override
    public void onAdImpression(InterstitialAd p0) {
        if(Logger2.level() > 0)Logger2.debug("interstitialAdListener:onAdImpression", null);
    }

    @Override
    public void onAdClicked(InterstitialAd p0) {
        if(Logger2.level() > 0)Logger2.debug("interstitialAdListener:onAdClicked", null);
    }

    @Override
    public void onAdTTLExpired(InterstitialAd p0) {
        if(Logger2.level() > 0)Logger2.debug("interstitialAdListener:onAdTTLExpired", null);
    }

    @Override
    public void onAdOpened(InterstitialAd p0) {
        if(Logger2.level() > 0)Logger2.debug("interstitialAdListener:onAdOpened", null);
    }

    @Override
    public void onAdClosed(InterstitialAd p0) {
        if(Logger2.level() > 0)Logger2.debug("onWillClose:onAdClosed", null);
        if(Logger2.level() > 0)Logger2.debug("onInterstitialClosed", null);
        // next interstitial not before 3 to 15 minutes from now
        long now = System.currentTimeMillis();
        // Math.random() * 720001 truncates to 0..720000 ms, and 180000 ms is added. For example,
        // 0.5 gives 360000 + 180000 = 540000 ms, which is nine minutes from now.
        SmaatoAdBase.nextShowTime = (long) (Math.random() * 720001.0) + 180000L + now;
        CloseCallbackCoroutine task = new CloseCallbackCoroutine(plugin, null);
        // The coroutine runs on the plugin's scope; when it finishes, whether normally or not,
        // DispatchFunction with code 7 is invoked for the plugin.
        BuildersKt.launch(plugin.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task)
                .invokeOnCompletion(new DispatchFunction(plugin, 7));
    }
}
