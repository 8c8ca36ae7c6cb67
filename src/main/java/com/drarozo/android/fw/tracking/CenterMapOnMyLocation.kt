/*
 * Turns on the map's my-location layer and, when the map already has a location, moves the camera
 * there at the fragment's default zoom. If location permission is missing, the SecurityException
 * is caught and a message is shown on the fragment's view instead.
 */
package com.drarozo.android.fw.tracking

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import unnamed.Messages

internal class CenterMapOnMyLocation(
    private val fragment: MapFragment,
    callback: MapFragment.Callback,
    name: String
) : MapFragment.MapRunnable(callback, name) {

    override fun run(googleMap: GoogleMap) {
        try {
            googleMap.let {
                it.isMyLocationEnabled = true
                // myLocation is null while the map has no location yet, and in that case the
                // camera stays where it is.
                val myLocation = it.myLocation
                myLocation?.let {
                    it.apply {
                        googleMap.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(latitude, longitude),
                                fragment.defaultZoom()
                            )
                        )
                    }
                }
            }
        } catch (e: SecurityException) {
            Messages.show(
                fragment.view,
                "Some permissions are missing for correct map operation."
            )
        }
    }
}
