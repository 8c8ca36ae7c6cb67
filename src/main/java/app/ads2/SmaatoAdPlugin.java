/*
 * Sets up the Smaato SDK and creates banner views for the shared ad base class. The constructor
 * wraps three AdUnitIdSupplier instances in lazy values and initialises the SDK at most once
 * through the static flag. That initialisation passes the publisher id, any interests as a search
 * query and the GPS setting. It then builds the banner and interstitial listeners, which report
 * back to this object. createBannerView adds a banner to the given container and starts loading
 * it; releaseResources destroys the current banner.
 */
package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.log.LogLevel;
import com.smaato.sdk.interstitial.InterstitialAd;

import app.ads.ui.AdSettings;

import logging.Logger2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

/**
 *
 * Smaato advertisement provider.
 *
 */
public final class SmaatoAdPlugin extends SmaatoAdBase {
	
	// the SDK is initialised only once
	public static boolean initialized;
    
    public static final SmaatoAdPluginCompanion Companion = new SmaatoAdPluginCompanion();

	public InterstitialAd interstitialAd;
	public final Lazy interstitialId;
	public final Lazy bannerId;
	public final BannerListener bannerEventListener;
	public final InterstitialAdListener interstitialListener;
	
	public SmaatoAdPlugin(Activity activity, AdSettings settings) {
		super(activity, settings);
        bannerId = LazyKt.lazy(new AdUnitIdSupplier(settings, 0));
        interstitialId = LazyKt.lazy(new AdUnitIdSupplier(settings, 1));
		// The publisher id is needed only for SDK initialisation, so it stays local instead of
		// becoming a field.
		final Lazy publisherId = LazyKt.lazy(new AdUnitIdSupplier(settings, 2));
		if(!initialized) {
			try {
				Config config = Config.builder()
						.setLogLevel(LogLevel.WARNING) // log errors only
						.setHttpsOnly(true) // disable non-encrypted http
						.build();
				SmaatoSdk.init(activity.getApplication(), config, (String) publisherId.getValue());
				if(Logger2.level() > 0)Logger2.debug("init with publisherId: " + (String) publisherId.getValue(), null);
				// Blank or empty interests are not sent to the SDK as a search query.
				if(!StringsKt.isBlank(getInterestsString())) {
				    SmaatoSdk.setSearchQuery(getInterestsString());
				    if(Logger2.level() > 0)Logger2.debug("set keywords: ".concat(getInterestsString()), null);
				}
				SmaatoSdk.setGPSEnabled(true);
				// The flag is set only after every call above succeeds. An exception leaves it
				// false, so the next plugin constructed tries initialisation again.
				initialized = true;
			} catch(Exception ex) {
				if(Logger2.level() > 0)Logger2.error("Smaato initialisation failed", ex);
			}
		}
		// Interstitials are requested only once the SDK is initialised.
		sdkInitialized = initialized ? kotlin.Unit.INSTANCE : null;
		bannerEventListener = new BannerListener(this);
		interstitialListener = new InterstitialAdListener(this);
	}

	@Override
	public BannerView createBannerView(Activity activity, ViewGroup container) {
		BannerView result = new BannerView(activity);
        container.addView(result, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Uses the 320x50 size, and reading the lazy banner id here creates it on first use.
        result.loadAd((String) bannerId.getValue(), BannerAdSize.XX_LARGE_320x50);
        if(Logger2.level() > 0)Logger2.debug("load banner with id: " + (String) bannerId.getValue(), null);
        result.setEventListener(bannerEventListener);
        return result;
	}

	/**
	 * Any exception from destroying the banner is caught and logged as a warning, so callers do
	 * not see it.
	 */
	public void releaseResources() {
		try {
			if(bannerView != null) {
				bannerView.destroy();
			}
		} catch(Exception e) {
			if(Logger2.level() > 0)Logger2.warn("SmaatoAdvertisementPlugin.releaseResources", e);
		}
	}
	
}
