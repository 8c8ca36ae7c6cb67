package ads

import android.app.Activity
import android.view.ViewGroup

/**
 * An ads provider's plugin for one activity: shows its banner in the given container.
 */
interface AdPlugin {
    /** Keywords (interests) sent with each ad request. */
    var adsKeywords: Array<String>

    /** Called once the activity's ad layout is visible; adsOkay is false when ads must not show. */
    fun onActivityCreated(activity: Activity, bannerContainer: ViewGroup?, adsOkay: Boolean)

    /** Releases the plugin's ads and views. */
    fun unloadFeature()
}
