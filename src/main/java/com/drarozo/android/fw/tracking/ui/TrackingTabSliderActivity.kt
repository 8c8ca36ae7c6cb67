package com.drarozo.android.fw.tracking.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.drarozo.android.fw.tracking.ui.map.MapFragment
import com.drarozo.android.fw.tracking.LocationTrackingFragment
import com.drarozo.android.fw.ui.TabSliderActivity
import com.drarozo.fotoapp.R
import logging.Logger2
import photo.TrackingIntents
import app.document.PlacesFragment
import app.playback.AudioRecording
import app.playback.RecordingCallback
import app.ui.TabDefinition

/**
 * Activity with tabbed UI including the tracking fragment
 */
abstract class TrackingTabSliderActivity : TabSliderActivity(), RecordingCallback, app.core3.TrackListCallbacks {

    /**
     * Preference key under which the selected tab is stored.
     */
    private val prefKey: String
    final override val defaultTab: Int

    /**
     * Initializers run top to bottom, so sections below is still null while this block runs. An
     * initSections override also runs before the subclass's own fields are initialized.
     */
    init {
        // Init fields in the order they have been declared!
        prefKey = "pref_key_trackingtabslideractivity_tab"

        this.initSections()

        // Index 1 is MapFragment's position in sections, counting from zero.
        this.defaultTab = 1
    }

    /**
     * The array order is the tab order: tracking, map, places.
     */
    private val sections: Array<TabDefinition> =
        arrayOf(
            TabDefinition(
                LocationTrackingFragment::class.java,
                R.string.title_section_tracking,
                null
            ),
            TabDefinition(
                MapFragment::class.java,
                R.string.title_section_map,
                null
            ),
            TabDefinition(
                PlacesFragment::class.java,
                R.string.title_section_places,
                null
            )
        )

    /** Index of the map tab in sections. */
    val pages: Int = 1

    /** Slides the pager to the tab at pos. */
    fun showPage(pos: Int) = setTabPosition(pos, true)

    /** Asks for the location permissions that tracking needs, after a tracking action found them missing. */
    fun requestPermissionsOnActionClick(v: android.view.View) {
        androidx.core.app.ActivityCompat.requestPermissions(this, photo.LocationTracker.PERMISSIONS, 0)
    }

    abstract fun initSections()

    abstract fun initViews()

    final override val tabPreferenceKey: String
        get() = this.prefKey

    override fun createTabDefinitions(): Array<TabDefinition> {
        return sections
    }

    /**
     * Request code 1 is the location-settings request. Every other code is passed to super.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // Result of the request to change the location settings
            1 -> {
                // Result codes other than OK and CANCELED are ignored. The outcome is only logged,
                // and tracking goes on either way.
                when(resultCode) {
                    Activity.RESULT_OK -> {
                        if (Logger2.level() > 0) {
                            Logger2.info("onActivityResult: User adjusted location settings")
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        if (Logger2.level() > 0) {
                            Logger2.warn("onActivityResult: User did not change location settings; this might affect tracking performance.")
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    final override fun onEvent(recording: AudioRecording?) {
        // A null recording is only logged; nothing is sent to the service.
        if (recording == null) {
            if (Logger2.level() > 0) {
                Logger2.info("onRecordingFinished: no recording!")
            }
        } else {
            // Request to save recording
            val extras = Bundle()
            // The service receives the recording under the key "data" with the action "audio".
            extras.putParcelable("data", recording)

            // Start Intent
            TrackingIntents.startService(this, "audio", extras)
        }
    }

    final override fun onFinished() {
    }

    companion object {
        /** The request code of the location-settings resolution handled in onActivityResult. */
        const val resolutionRequestCode = 1
    }
}
