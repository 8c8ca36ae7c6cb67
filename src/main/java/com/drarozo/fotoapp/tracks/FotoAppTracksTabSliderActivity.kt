/*
 * Shows the tracking lists as three slidable tabs: current, archived and deleted tracks, in that
 * order. The base activity asks for the tab definitions, menu, drawer description, default tab
 * index and tab preference key, and this class answers each with fixed values. The keep-screen-on
 * window flag follows DisplaySettings. It is applied when the activity is created and re-evaluated
 * on every configuration change.
 */
package com.drarozo.fotoapp.tracks

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import com.drarozo.android.fw.ui.TabSliderActivity
import com.drarozo.fotoapp.R
import app.core4.BaseActivity2
import app.drawerheader.ProfileHeaderLoader
import preference.DisplaySettings
import tracklist.ArchivedTrackListFragment
import tracklist.DeletedTrackListFragment
import tracklist.TrackListFragment
import app.ui.TabDefinition
import app.core3.TrackListCallbacks

class FotoAppTracksTabSliderActivity : TabSliderActivity(), TrackListCallbacks {
    override fun createAdapter(context: Context, bundle: Bundle?): BaseActivity2 {
        return ProfileHeaderLoader(this, bundle)
    }

    override fun getMenuResId(): Int = R.menu.main_tracking

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override val defaultTab: Int
        get() = 0

    override val tabPreferenceKey: String
        get() = "pref_key_trackstabslideractivity_tab"

    /**
     * Returns the same array on every call. Its order defines the tab order, so default tab 0 is
     * the current track list.
     */
    override fun createTabDefinitions(): kotlin.Array<TabDefinition> {
        return sections
    }

    /**
     * Reads the setting again here and also clears the flag, so a setting switched off takes
     * effect on the next configuration change. onCreate only ever adds the flag.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (DisplaySettings.isKeepScreenOn(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DisplaySettings.isKeepScreenOn(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        setTitle(R.string.title_tabslider_tracking)
    }

    /**
     * The array is built by the property initializer at construction time. All three tabs share
     * the same tracking icon and differ only in fragment class and title.
     */
    private val sections: kotlin.Array<TabDefinition> = arrayOf(
            TabDefinition(
                TrackListFragment::class.java, R.string.title_section_track_list, R.drawable.icon_tracking
            ),
            TabDefinition(
                ArchivedTrackListFragment::class.java, R.string.title_section_track_archived_list, R.drawable.icon_tracking
            ),
            TabDefinition(
                DeletedTrackListFragment::class.java, R.string.title_section_track_deleted_list, R.drawable.icon_tracking
            )
        )

    companion object

}
