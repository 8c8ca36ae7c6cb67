package adsplugin

import ads.AdPlugin
import ads.InterstitialListener
import android.view.View

/**
 * Base of every ads provider's plugin: a banner view and interstitials.
 */
abstract class BaseAdPlugin : AdPlugin {
    /** The banner to put into the activity's ad container, null while there is none. */
    abstract val bannerView: View?

    /**
     * Shows an interstitial when one is ready; the listener is told when it is closed.
     *
     * @return whether an interstitial is shown.
     */
    abstract fun showInterstitialAd(listener: InterstitialListener): Boolean

    /** Called on resume when ads are no longer allowed. */
    abstract fun onActivityResumed()
}
