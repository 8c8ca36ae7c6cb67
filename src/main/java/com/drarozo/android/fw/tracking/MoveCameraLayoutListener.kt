/*
 * One-shot global-layout listener that removes itself on the first layout pass and then animates
 * the camera by the stored update.
 */
package com.drarozo.android.fw.tracking

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import logging.Logger2

internal class MoveCameraLayoutListener(
    private val view: View,
    private val googleMap: GoogleMap,
    private val update: CameraUpdate
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removing the listener first keeps later layout passes from running the animation again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (Logger2.level() > 0) {
            Logger2.debug(null, "moveCamera (in tree listener)")
        }
        googleMap.animateCamera(update)
    }
}
