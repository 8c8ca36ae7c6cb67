/*
 * Reads the CameraPosition stored in the bundle under MapFragment.cameraPositionKey() and passes
 * it to the fragment's restoreCameraPosition.
 */
package com.drarozo.android.fw.tracking

import android.os.Bundle
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition

internal class LoadSavedCameraPosition(
    private val fragment: MapFragment,
    private val bundle: Bundle,
    callback: MapFragment.Callback,
    name: String
) : MapFragment.MapRunnable(callback, name) {

    override fun run(googleMap: GoogleMap) {
        // This is null when the key is absent, and that null is passed on as it is.
        val cameraPosition = bundle.getParcelable<CameraPosition>(MapFragment.cameraPositionKey())
        fragment.restoreCameraPosition(cameraPosition)
    }
}
