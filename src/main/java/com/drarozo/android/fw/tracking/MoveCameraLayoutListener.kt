package com.drarozo.android.fw.tracking

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import logging.Logger

internal class MoveCameraLayoutListener(
    private val view: View,
    private val googleMap: GoogleMap,
    private val update: CameraUpdate
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the camera animates once, not on every later layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (Logger.level() > 0) {
            Logger.debug(null, "moveCamera (in tree listener)")
        }
        googleMap.animateCamera(update)
    }
}
