/*
 * Stand-in for the ads provider manager, which picks the ads network (Smaato) with the best
 * statistics. Here there is one provider, Smaato (its SDK is a stand-in too).
 */
package adsprovider

import android.content.Context
import app.ads.ui.AdSettings

class AdsProviderManager private constructor() {
    /** The provider that AdPluginFactory makes a plugin for. */
    val bestAdsProvider: String = STAND_IN

    companion object {
        const val STAND_IN = "SMAATO"

        @JvmStatic
        val instance = AdsProviderManager()

        @JvmStatic
        fun init(context: Context, adsEnvironment: AdSettings) {
        }
    }
}
