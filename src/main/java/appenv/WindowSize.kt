package appenv

import android.app.Activity
import android.content.res.Configuration

/**
 * The current window size of the app, in dp, updated by the activities on resume and on each
 * configuration change.
 */
object WindowSize {
    @JvmStatic
    var widthDp: Int = 0
        private set

    @JvmStatic
    var heightDp: Int = 0
        private set

    @JvmStatic
    fun handleWindowResize(activity: Activity, configuration: Configuration) {
        widthDp = configuration.screenWidthDp
        heightDp = configuration.screenHeightDp
    }
}
