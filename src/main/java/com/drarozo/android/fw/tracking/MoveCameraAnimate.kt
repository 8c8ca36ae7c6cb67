/*
 * Animates the map camera by the given update. If the map throws IllegalStateException, the update
 * is put off until the next global layout of the map fragment's view through
 * MoveCameraLayoutListener. Any other exception is only logged, and only when logging is on.
 */
package com.drarozo.android.fw.tracking

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import logging.Logger2

internal class MoveCameraAnimate(
    private val fragment: MapFragment,
    private val update: CameraUpdate,
    callback: MapFragment.Callback,
    name: String
) : MapFragment.MapRunnable(callback, name) {

    override fun run(googleMap: GoogleMap) {
        try {
            if (Logger2.level() > 0) {
                Logger2.debug(null, "moveCamera(cu)")
            }
            googleMap.animateCamera(update)
        } catch (e: IllegalStateException) {
            // map view not laid out yet: retry once the layout pass is done
            val view = fragment.supportMapFragment()?.view
            view?.let {
                // If the fragment has no map view, or its tree observer is no longer alive, the
                // update is dropped.
                if (it.viewTreeObserver.isAlive) {
                    it.viewTreeObserver.addOnGlobalLayoutListener(
                        MoveCameraLayoutListener(
                            it,
                            googleMap,
                            update
                        )
                    )
                }
            }
        } catch (e: Exception) {
            if (Logger2.level() > 0) {
                Logger2.debug(e, "moveCamera-CameraPosition")
            }
        }
    }
}
