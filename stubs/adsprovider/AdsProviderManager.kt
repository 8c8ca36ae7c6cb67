/*
 * Stand-in for the ads provider manager, which picks the ads network (Smaato) with the best
 * statistics. Ad networks can't be had here: there is one provider, the no-ads stand-in.
 */
package adsprovider

import android.content.Context
import app.ads.ui.AdSettings

class AdsProviderManager private constructor() {
    /** The provider that AdPluginFactory makes a plugin for. */
    val bestAdsProvider: String = STAND_IN

    companion object {
        const val STAND_IN = "STAND_IN"

        @JvmStatic
        val instance = AdsProviderManager()

        @JvmStatic
        fun init(context: Context, adsEnvironment: AdSettings) {
        }
    }
}
