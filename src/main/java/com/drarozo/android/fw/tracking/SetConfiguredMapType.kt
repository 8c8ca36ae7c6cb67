/*
 * Sets the map type to the one MapTypes gives as configured for the fragment's activity. The
 * fragment must be attached to an activity, since activity!! throws otherwise.
 */
package com.drarozo.android.fw.tracking

import com.google.android.gms.maps.GoogleMap
import unnamed.MapTypes

internal class SetConfiguredMapType(
    private val fragment: MapFragment,
    callback: MapFragment.Callback,
    name: String
) : MapFragment.MapRunnable(callback, name) {

    override fun run(googleMap: GoogleMap) {
        googleMap.mapType = MapTypes.configuredMapType(fragment.activity!!)
    }

}
