package adsfeature

import android.app.Application
import app.ads.ui.AdSettings

/**
 * What the ads feature needs from the app to create its plugin.
 */
interface AdsFeatureDependencies {
    val application: Application
    val adsEnvironment: AdSettings
}
