/*
 * Picks the 3d compass fragment and swaps it in for the 2d compass inside the ephemeris fragment's
 * child fragment manager. It reuses a fragment already attached under the tag "ephemeris3d", or
 * else asks the model loader to create one. With a fragment in hand, it removes and forgets the 2d
 * fragment, adds the 3d one if needed, sets rotation from the compass state and then suspends
 * while the 3d fragment collects orientation. Without one, the ephemeris falls back to the 2d
 * compass and its switch is resynced.
 */
package app.ephemeris3

import app.ephemeris2.BaseEphemerisFragment
import app.ephemeris2.ModelLoader
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.tracking.FragmentEphemeris
import com.google.android.play.core.splitcompat.SplitCompat

class AttachEphemeris3dJob(
    private val ephemeris: FragmentEphemeris
) {
    suspend fun execute() {
        // The tag looked up here is the same tag used in the add below, so a repeated execute
        // reuses the attached fragment instead of loading a second one.
        ephemeris.compass3dFragment = (ephemeris.childFragmentManager.findFragmentByTag("ephemeris3d") as? BaseEphemerisFragment)
            ?: run {
                // The 3d code ships in a dynamic module; SplitCompat makes the code of an installed
                // module loadable here, and the model requests the install when it is missing.
                SplitCompat.install(
                    ephemeris.requireContext()
                )
                val activity = ephemeris.requireActivity()
                // A null model or a result that is not a BaseEphemerisFragment both leave
                // compass3dFragment null, which sends control to the 2d fallback.
                ModelLoader.obtainModel(
                    ephemeris,
                    activity.application
                )?.loadEphemeris() as? BaseEphemerisFragment
            }
        // apply returns its non-null receiver, so the fallback after the elvis runs only when
        // compass3dFragment is null.
        ephemeris.compass3dFragment?.apply {
            //detach 2d fragment
            ephemeris.compass2dFragment?.apply {
                ephemeris.childFragmentManager
                    .beginTransaction()
                    .remove(this)
                    .commit()
                ephemeris.compass2dFragment = null
            }

            // A fragment found by tag is already added; adding it again would fail.
            if (!isAdded) ephemeris.childFragmentManager
                .beginTransaction()
                .add(R.id.ephemeris_compass, this, "ephemeris3d")
                .commit()

            enableCompassRotation(ephemeris.isCompassActive())

            // Requires orientationSensorHelper to be set before execute. It comes last because
            // collecting can keep this job suspended while compass state keeps arriving.
            collectResults(ephemeris.orientationSensorHelper!!.compassState.value)
        } ?: apply {
            //compass3dFragment null
            ephemeris.is3dCompass = false
            ephemeris.show2dCompass()
            ephemeris.update2d3dSwitch()
        }
    }
}
