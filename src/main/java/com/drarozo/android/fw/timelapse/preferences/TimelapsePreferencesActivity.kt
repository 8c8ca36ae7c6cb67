/*
 * Fixes the toolbar as enabled and the title resource as 0 for every subclass, since both
 * properties are final.
 */
package com.drarozo.android.fw.timelapse.preferences

import com.drarozo.android.fw.ui.ToolbarPreferencesFragmentActivity

abstract class TimelapsePreferencesActivity : ToolbarPreferencesFragmentActivity() {
    final val isToolbarEnabled: Boolean
        get() = true

    final val titleRes: Int
        get() = 0

}
