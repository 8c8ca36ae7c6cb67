/*
 * Base activity that ties a pluggable ad provider to the activity lifecycle. onCreate takes both
 * environments from the application's base component. onPostCreate then either hides the ad layout
 * or prepares the dynamic layout, the loader status views and the info button, and ends by calling
 * initAds. initAds builds the plugin through AdsFeatureImpl and hands it the banner container.
 * adPlugin is the shared state: onResume re-attaches its banner or, once ads are disabled, unloads
 * and clears it, and onDestroy unloads it.
 */
package com.drarozo.android.fw.ad

import ads.AdPlugin
import app.ads.ui.AdSettings as AdsEnvironment
import ads.AdsState
import ads.DynamicFeatureLoader
import ads.InterstitialListener
import adsfeature.AdsFeatureDependencies
import adsplugin.BaseAdPlugin
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.CallSuper
import appenv.WindowSize
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.drarozo.android.fw.ad.impl.AdsFeatureImpl
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider
import com.drarozo.android.fw.ui.BaseActivity
import com.drarozo.fotoapp.R
import dynload.DynamicLayout
import logging.Logger2
import receivers.Receivers

/**
 * Base activity that shows banner and interstitial ads.
 */
abstract class AdSupportFragmentActivity : BaseActivity() {

    /**
     * Assigned in onCreate before super.onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adsEnvironment: AdsEnvironment

    private val adsState =  AdsState(0);

    /**
     * Each lazy lookup runs findViewById on first access, so it must not be read before the
     * content view is set; a missing id caches null for the activity's lifetime.
     */
    private val bannerContainer : Lazy<ViewGroup?> = lazy { findViewById<ViewGroup>(R.id.ad_container_view) }
    private val adLayout : Lazy<ViewGroup?> = lazy { findViewById<ViewGroup>(R.id.ad_layout) }
    private val infoButton : Lazy<ImageButton?> = lazy { findViewById<ImageButton>(R.id.info_button) }


    /**
     * Ad provider.
     */
    var adPlugin: AdPlugin? = null

    /**
     * Initialize the plugin.
     */
    fun initAds() {
        // Application and environment are read only when the provider asks for them.
        val adsDeps = object : AdsFeatureDependencies {
            override val application: Application
                get() = this@AdSupportFragmentActivity.application
            override val adsEnvironment: AdsEnvironment
                get() = this@AdSupportFragmentActivity.adsEnvironment
        }
        // Each call creates a new AdsFeatureImpl, whose init runs AdsProviderManager.init with the
        // application and adsEnvironment before a plugin is requested.
        val pluginProvider =
            AdsFeatureImpl.Provider.get(adsDeps)
        val pluginInstance: AdPlugin? = pluginProvider.getPlugin(this, adsEnvironment.adsKeywords)

        adPlugin = pluginInstance

        if (pluginInstance != null) {
            val adsOkay:Boolean = appEnvironment.isAdEnabled()
            // The container may be null when the layout lacks the ad view; the plugin receives the
            // ad-enabled flag as it stands at this moment.
            pluginInstance.onActivityCreated(this, bannerContainer.value,adsOkay);
        }

    }


    /**
     * Request an interstitial.
     */
    fun showInterstitialAd(listener: InterstitialListener) {
        val adPlugin = adPlugin;
        adPlugin?.let {

            // The cast throws ClassCastException for any AdPlugin that does not extend
            // BaseAdPlugin.
            val adPlugin = it as BaseAdPlugin;
            val requested = adPlugin.showInterstitialAd(listener)
            if (Logger2.level() > 0) {
                Logger2.debug("showInterstitialAd: request for interstitial returned $requested")
            }
        } ?: run {
            if (Logger2.level() > 0) {
                Logger2.debug("showInterstitialAd: no ad provider")
            }
            // With no plugin, the listener is closed at once, so callers waiting on the
            // interstitial continue as if it had been dismissed.
            listener.onClosed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The application context must implement IAppEnvironmentProvider, otherwise this cast
        // throws.
        val appEnvProvider = applicationContext as IAppEnvironmentProvider
        val baseComponent = appEnvProvider.baseComponent
        appEnvironment = baseComponent.appEnvironment()
        adsEnvironment = baseComponent.adsEnvironment()

        // super runs last so both environments are already set for anything it triggers.
        super.onCreate(savedInstanceState)
    }

    /**
     * Perform plugin setup.
     */
    @CallSuper
    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val adsOkay: Boolean = appEnvironment.isAdEnabled()
        val adLayout : Lazy<ViewGroup?> = adLayout ;
        val adLayoutValue = adLayout.value
        // When ads are disabled the layout is hidden and initAds is skipped, so adPlugin stays
        // null.
        if (!adsOkay) {
            adLayoutValue?.visibility  = ViewGroup.GONE
        } else {
            if (Logger2.level() > 0) {
                Logger2.debug("onPostCreate: Ads enabled");
            }

            DynamicLayout.format(this,false);

            val fwfileDownloadStatusMessage =
                findViewById<TextView>(R.id.msg_dyn_load_status);

            val fwfileDownloadProgress = findViewById<LinearProgressIndicator>(R.id.dyn_load_progress)

            val loaderViewModel = DynamicFeatureLoader.getInstance(this,
                application, adsEnvironment
            )
            loaderViewModel?.apply {
                statusMessage?.apply {
                    // The observer is bound to this activity's lifecycle; a null status sets the
                    // text to null and hides the progress bar.
                    observe(this@AdSupportFragmentActivity) { status ->
                        fwfileDownloadStatusMessage?.text = status?.toString()
                        fwfileDownloadProgress?.visibility =
                            if (status == null) View.GONE else View.VISIBLE
                    }
                }
            }

            adLayoutValue?.visibility  = ViewGroup.VISIBLE

            val info =   appEnvironment.isF1Enabled

            infoButton.value?.apply {

                // The info button is visible and clickable only when isF1Enabled is true;
                // otherwise it is hidden and gets no listener.
                visibility= if (info) {
                    ImageButton.VISIBLE
                } else {
                    ImageButton.GONE
                }

                if (info) {
                    setOnClickListener { appEnvironment.showF1Info(this@AdSupportFragmentActivity) }
                }
            }

            // Called after the views above are configured, so the plugin receives the banner
            // container once the layout has been prepared.
            initAds();


        }
    }

    @CallSuper
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        // Exceptions here are swallowed; they are only logged when the Logger2 level is above
        // zero.
        try {
            var stop : Boolean? = null;
            if (adPlugin != null) {
                val adsOkay =  appEnvironment.isAdEnabled()
                val bannerViewContainer: Lazy<ViewGroup?> = bannerContainer ;
                val bannerViewContainerValue = bannerViewContainer.value;
                stop = false
            }

            if (stop == null || !stop) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }

        } catch (e: Exception) {
            if (Logger2.level() > 0) {
                Logger2.error(
                    "might be multiple task executions in $adPlugin",
                    e
                )
            }
        }
    }

    /**
     * Called when the activity is resumed.
     * Setup plugin and features.
     */
    @CallSuper
    override fun onResume() {
        super.onResume()
        WindowSize.handleWindowResize(this, resources.configuration)

        // The container is emptied before the banner view is added, so repeated resumes leave at
        // most one copy of the banner inside it.
        run {
            val bannerViewContainer: ViewGroup? =
                bannerContainer.value;
            bannerViewContainer?.let {
                val plugin = adPlugin
                plugin?.let {
                    val adsOkay = appEnvironment.isAdEnabled()

                    if (adsOkay) {

                        val adPlugin = it as BaseAdPlugin
                        bannerViewContainer.removeAllViews()
                        val bannerview = adPlugin.bannerView
                        bannerview?.let {
                            bannerViewContainer.addView(it)
                        }

                    } else {
                        // When ads are disabled, the plugin still gets onActivityResumed before
                        // the next block unloads it.
                        val adPlugin = it as BaseAdPlugin
                        bannerViewContainer.removeAllViews()
                        adPlugin.onActivityResumed()

                    }

                }
            }

        }

        // This runs after the block above. Disabling ads at runtime unloads the plugin, drops the
        // reference so later calls see no provider, and hides the whole ad layout.
        run {
            val adsOkay =  appEnvironment.isAdEnabled()
            if (!adsOkay) {
                adPlugin?.let {
                    val adPlugin = it as BaseAdPlugin
                    adPlugin.unloadFeature()

                }
                adPlugin = null;

                val bannerViewContainer: ViewGroup? =
                    bannerContainer.value;
                bannerViewContainer?.removeAllViews()

                val adLayout: ViewGroup? =
                    adLayout.value;
                adLayout?.visibility  = ViewGroup.GONE
            }
        }





        val adPrefs = Receivers.shared
        // Registered on each resume and unregistered in onPause, so registrations stay paired
        // across lifecycle cycles.
        adPrefs.registerReceiver(this@AdSupportFragmentActivity)



    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        val adPrefs = Receivers.shared
        adPrefs.unregisterReceiver(this@AdSupportFragmentActivity)



    }

    /**
     * Clear plugin and features.
     */
    override fun onDestroy() {
        super.onDestroy()

        run {
            val adPlugin = adPlugin
            adPlugin?.let {
                // The plugin is unloaded when the activity is destroyed, but the adPlugin field
                // itself is not cleared here.
                it.unloadFeature();
            }; }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The window size is recomputed on configuration changes, just as it is in onResume.
        WindowSize.handleWindowResize(this,newConfig);
    }

    companion object {

    }
}
