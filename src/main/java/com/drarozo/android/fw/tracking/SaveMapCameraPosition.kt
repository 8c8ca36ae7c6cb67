/*
 * Writes the map's current camera target, zoom, bearing and tilt into the activity's default
 * shared preferences under MapFragment's key names. It logs once the write is queued.
 */
package com.drarozo.android.fw.tracking

import android.preference.PreferenceManager
import com.google.android.gms.maps.GoogleMap
import logging.Logger2

/**
     * When called this will save all of the current camera positioning attributes to shared preferences.
     */
    internal class SaveMapCameraPosition(
        private val fragment: MapFragment,
        callback: MapFragment.Callback,
        name: String
    ) : MapFragment.MapRunnable(callback, name) {

        override fun run(googleMap: GoogleMap) {
            val cameraPosition = googleMap.cameraPosition
            // If the map returns no camera position, nothing is saved or logged.
            cameraPosition?.apply {
                val options = PreferenceManager.getDefaultSharedPreferences(fragment.activity)
                val editor = options.edit()
                // Latitude and longitude are stored as strings rather than floats, because
                // putFloat would cut the doubles down to float precision.
                editor.putString(MapFragment.latKey(), target.latitude.toString())
                editor.putString(MapFragment.lngKey(), target.longitude.toString())
                editor.putFloat(MapFragment.zoomKey(), zoom)
                editor.putFloat(MapFragment.bearingKey(), bearing)
                editor.putFloat(MapFragment.tiltKey(), tilt)
                // apply() updates the preferences in memory at once and writes them to disk in the
                // background, so the calling thread does not wait for it.
                editor.apply()
                if (Logger2.level() > 0) {
                    Logger2.debug(
                        null,
                        "saveMapCameraPositionToSharedPreferences: saved to shared preferences"
                    )
                }
            }
        }
    }
