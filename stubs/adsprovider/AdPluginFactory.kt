/*
 * Stand-in for the ads plugin factory, which makes the plugin of an ads network (Smaato). Ad
 * networks can't be had here: the plugin shows no banner and no interstitial, and makes no
 * network request.
 */
package adsprovider

import ads.AdPlugin
import ads.InterstitialListener
import adsplugin.BaseAdPlugin
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads.ui.AdSettings

object AdPluginFactory {
    @JvmStatic
    fun createProvider(activity: Activity, adsEnvironment: AdSettings, provider: String): AdPlugin =
        StandInAdPlugin()

    /** Shows no ads; an interstitial request closes its listener at once. */
    class StandInAdPlugin : BaseAdPlugin() {
        override var adsKeywords: Array<String> = emptyArray()

        override val bannerView: View?
            get() = null

        override fun onActivityCreated(activity: Activity, bannerContainer: ViewGroup?, adsOkay: Boolean) {
        }

        override fun showInterstitialAd(listener: InterstitialListener): Boolean {
            listener.onClosed()
            return false
        }

        override fun onActivityResumed() {
        }

        override fun unloadFeature() {
        }
    }
}
