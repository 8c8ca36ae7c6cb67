/*
 * Map task with an empty run body, so running it leaves the map unchanged.
 */
package com.drarozo.android.fw.tracking

import com.google.android.gms.maps.GoogleMap

internal class OnResumeNoop(
    private val fragment: MapFragment,
    callback: MapFragment.Callback,
    name: String
) : MapFragment.MapRunnable(callback, name) {

    override fun run(googleMap: GoogleMap) {
    }
}
