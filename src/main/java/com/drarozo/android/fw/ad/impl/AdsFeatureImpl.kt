package com.drarozo.android.fw.ad.impl

import ads.AdPlugin
import app.ads.ui.AdSettings as AdsEnvironment
import app.ads.PluginFactory as AdsFeature
import adsfeature.AdsFeatureDependencies
import app.ads.PluginProvider as AdsFeatureProvider
import adsprovider.AdPluginFactory
import adsprovider.AdsProviderManager
import android.app.Activity
import android.content.Context
import androidx.annotation.Keep

/**
 * Ads feature that creates the plugin of the best ads provider.
 *
 * @param [context]          value of context
 * @param [adsEnvironment]  value of 'adsEnvironment'
 */
@Keep
class AdsFeatureImpl constructor(
    context: Context,
    private val adsEnvironment: AdsEnvironment,
) : AdsFeature {

    /**
     * Runs on every construction, and Provider.get builds a new instance each call, so the manager
     * is initialised again on each initAds.
     */
    init {
        AdsProviderManager.init(context, adsEnvironment)
    }

    /**
     * object provider
     */
    @Keep
    companion object Provider : AdsFeatureProvider {

        /**
         * Implement provider.
         */
        override fun get(dependencies: AdsFeatureDependencies): AdsFeature {
            // Not cached: every call returns a new feature built from the given dependencies.
            return AdsFeatureImpl(
                dependencies.application,
                dependencies.adsEnvironment
            )
        }
    }

    /**
     * Install the plugin.
     *
     * @param activity    value of 'activity'
     * @param adsKeywords        value of 'adsKeywords'
     * @return the plugin of the best ads provider.
     */
    @Keep
    override fun getPlugin(
        activity: Activity,
        adsKeywords: kotlin.Array<kotlin.String>
    ): AdPlugin? {

        // The best provider is looked up again on every call.
        val bestProvider = AdsProviderManager.instance.bestAdsProvider
        val adPlugin = AdPluginFactory.createProvider(activity, adsEnvironment, bestProvider)

        // Keywords are set before the plugin is returned, so the caller receives it already
        // configured.
        adPlugin.adsKeywords = adsKeywords

        return adPlugin


    }


}
