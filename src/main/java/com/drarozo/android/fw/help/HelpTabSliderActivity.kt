package com.drarozo.android.fw.help

import app.help3.HelpLinkSource
import com.drarozo.android.fw.ui.TabSliderActivity

abstract class HelpTabSliderActivity : TabSliderActivity() {

    /** The source of the help links, set by the app's screen before onCreate. */
    lateinit var helpContentSource: HelpLinkSource

    // preference key under which the selected help tab is stored
    // Every help tab slider shares this key, so all of them store and restore the same tab
    // selection.
    final override val tabPreferenceKey: String
        get() = "pref_key_helptabslideractivity_tab"

    companion object
}
