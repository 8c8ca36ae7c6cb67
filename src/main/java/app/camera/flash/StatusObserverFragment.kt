/*
 * Registers this fragment as an observer of the shared DefaultAperture instance only while it is
 * resumed, and reports that instance's calculated exposure value as its EV data.
 */
package app.camera.flash

import app.exposure2.EvBaseFragment
import app.exposure3.DefaultAperture
import app.exposure3.IsoValue

class StatusObserverFragment : EvBaseFragment() {

    override fun onPause() {
        DefaultAperture.INSTANCE.deleteObserver(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        DefaultAperture.INSTANCE.addObserver(this)
    }

    override fun getEvData(): IsoValue? = DefaultAperture.INSTANCE.calculatedExposureValue
}
