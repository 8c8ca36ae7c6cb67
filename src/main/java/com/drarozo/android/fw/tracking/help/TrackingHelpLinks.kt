package com.drarozo.android.fw.tracking.help

/**
 * The help page anchors of the tracking screens (map, places, tracks), in the form of
 * app.help3.HelpLinks. Screens implement it to read them unqualified.
 */
interface TrackingHelpLinks {
    companion object {
        const val PHOTO_LINK = "help.htm#trackingPhoto"
        const val RECORD_AUDIO_LINK = "help.htm#audioRecording"
        const val SAVE_LOCATION = "help.htm#trackingSaveLocation"
        const val INFO_BUTTON_STYLE = "help.htm#places"
        const val defaultHandler = "help.htm#locationAccuracy"
        const val hlImportTracks = "help.htm#tracksImport"
    }
}
