/*
 * Stand-in for the ads plugin factory, which makes the plugin of the ads network that
 * AdsProviderManager picks. Here there is one network, Smaato, whose SDK is itself a stand-in
 * (stubs/com/smaato): its plugin, the app's own SmaatoAdPlugin, shows placeholder ads.
 */
package adsprovider

import ads.AdPlugin
import android.app.Activity
import app.ads.ui.AdSettings
import app.ads2.SmaatoAdPlugin

object AdPluginFactory {
    @JvmStatic
    fun createProvider(activity: Activity, adsEnvironment: AdSettings, provider: String): AdPlugin =
        SmaatoAdPlugin(activity, adsEnvironment)
}
