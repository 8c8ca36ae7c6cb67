/*
 * Hands the orientation helper's compass state channel to the attached 2d compass fragment,
 * suspending while it collects; does nothing without one.
 */
package app.ephemeris3

import com.drarozo.fotoapp.tracking.FragmentEphemeris

class CollectResultsJob(
    val ephemeris: FragmentEphemeris
) {
    suspend fun execute() {
        ephemeris.compass2dFragment?.apply {
            collectResults(ephemeris.orientationSensorHelper!!.compassState.value)
        }
    }
}
