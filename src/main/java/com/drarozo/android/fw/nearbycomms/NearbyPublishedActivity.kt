package com.drarozo.android.fw.nearbycomms

import androidx.fragment.app.Fragment
import com.drarozo.android.fw.ui.ToolbarFragmentActivity

/**
 * Base class for activities that publish Nearby service endpoints.
 */
abstract class NearbyPublishedActivity : ToolbarFragmentActivity() {

    /**
     * Final, so every subclass shows the toolbar in mode 0.
     */
    fun isToolbarEnabled(): Boolean {
        return true
    }

    fun getToolbarMode(): Int {
        return 0
    }

    /** The publishing fragment the screen shows. */
    abstract fun createFragment(): Fragment

    override fun getFragment(): Fragment = createFragment()
}
