package app.camera.flash

import app.exposure2.EvBaseFragment
import app.exposure3.DefaultAperture

class StatusObserverFragment : EvBaseFragment() {

    /**
     * Registered only while resumed, so no updates arrive in the background.
     */
    override fun onPause() {
        DefaultAperture.deleteObserver(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        DefaultAperture.addObserver(this)
    }

    /**
     * Read fresh from DefaultAperture on each access.
     */
    override val evData
        get() = DefaultAperture.currentEvData()
}
