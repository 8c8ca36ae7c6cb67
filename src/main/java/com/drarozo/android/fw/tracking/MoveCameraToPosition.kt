/*
 * Turns the target CameraPosition into a CameraUpdate and hands it to the fragment's
 * applyCameraUpdate, without using the map it is passed. Any exception is logged as an error when
 * logging is on.
 */
package com.drarozo.android.fw.tracking

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import logging.Logger2

internal class MoveCameraToPosition(
    private val fragment: MapFragment,
    private val position: CameraPosition,
    callback: MapFragment.Callback,
    name: String
) : MapFragment.MapRunnable(callback, name) {
    override fun run(googleMap: GoogleMap) {
        try {
            val cu = CameraUpdateFactory.newCameraPosition(position)
            fragment.applyCameraUpdate(cu)
        } catch (e: Exception) {
            if (Logger2.level() > 0) {
                Logger2.error(e, "moveCamera-CameraPosition")
            }
        }
    }
}
