/*
 * Supplies a tab slider with three notification tabs, new, archived and deleted, each built from a
 * fragment class and a title string. The base activity reads the tab array, the preference key and
 * the default tab through the overridden members.
 */
package com.drarozo.android.fw.notification

import com.drarozo.android.fw.ui.TabSliderActivity
import com.drarozo.fotoapp.R
import app.help3.HelpLinkSource
import app.notes.ArchivedNotificationsFragment
import app.notes.DeletedNotificationsFragment
import app.notes.NewNotificationsFragment
import app.ui.TabDefinition

abstract class NotificationsActivity : TabSliderActivity(), HelpLinkSource {
    companion object;

    private val tabs = arrayOf(
        TabDefinition(NewNotificationsFragment::class.java, R.string.title_section_notifications_new, null),
        TabDefinition(
            ArchivedNotificationsFragment::class.java,
            R.string.title_section_notifications_archived,
            null
        ),
        TabDefinition(
            DeletedNotificationsFragment::class.java,
            R.string.title_section_notifications_deleted,
            null
        ),
    )

    final override val tabPreferenceKey: String
        get() = "pref_key_notificationtabslideractivity_tab"

    /**
     * Index 0 selects the first entry of tabs, the new-notifications fragment.
     */
    final override val defaultTab: Int
        get() = 0

    final override fun createTabDefinitions(): Array<TabDefinition> {
        return tabs
    }

}
