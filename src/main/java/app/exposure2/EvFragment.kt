package app.exposure2

import app.exposure3.DefaultModel
import app.exposure3.IsoValue

/**
 * EV display that follows [DefaultModel] while resumed. Extends
 * [EvBaseFragment] and only overrides the necessary callbacks/data.
 */
class EvFragment : EvBaseFragment() {
    override fun onPause() {
        super.onPause()
        // Observing only while resumed leaves no registration behind after pause.
        DefaultModel.INSTANCE.deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // Registered after the base refresh in super.onResume.
        DefaultModel.INSTANCE.addObserver(this)
    }

    override fun getEvData(): IsoValue? = DefaultModel.INSTANCE.getExposureValue()
}
