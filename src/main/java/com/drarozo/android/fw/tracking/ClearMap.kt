/*
 * Empties the fragment's marker, polyline and circle collections and clears the map itself, then
 * calls MapFragment.afterClear with the fragment.
 */
package com.drarozo.android.fw.tracking

import com.google.android.gms.maps.GoogleMap

internal class ClearMap(
    private val fragment: MapFragment,
    callback: MapFragment.Callback,
    name: String
) : MapFragment.MapRunnable(callback, name) {

    override fun run(googleMap: GoogleMap) {
        fragment.markers.clear()
        fragment.polylines.clear()
        fragment.circles.clear()
        googleMap.clear()
        MapFragment.afterClear(fragment)
    }
}
