/*
 * Shows an EV slider tied to DefaultAperture: it reads the exposure value from it, writes slider
 * moves back, and observes it while resumed to refresh its views. The image container is shown and
 * the lock is hidden.
 */
package app.camera.flash

import android.os.Bundle
import android.view.View
import app.exposure2.EvSliderFragment
import app.exposure3.DefaultAperture
import app.exposure3.IsoValue
import java.util.Observable

class ObservingSettingsFragment : EvSliderFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showImage = true
        if (imageContainer != null) imageContainer!!.visibility = View.VISIBLE
    }

    override fun getEvData(): IsoValue = DefaultAperture.INSTANCE.exposureValue

    override fun onSliderChanged(ev: Double) {
        DefaultAperture.INSTANCE.setExposureSettings(ev)
    }

    override val isLockVisible: Boolean
        get() = false

    override fun onPause() {
        DefaultAperture.INSTANCE.deleteObserver(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        DefaultAperture.INSTANCE.addObserver(this)
    }

    override fun fetchEvData(): IsoValue {
        return DefaultAperture.INSTANCE.exposureValue
    }

    /**
     * Notifications that arrive while hidden or without a view are ignored; onResume re-registers
     * and the views show current data again.
     */
    override fun update(observable: Observable, data: Any) {
        val view = view
        if (!isVisible || view == null) return
        if (observable is DefaultAperture) refreshViews(requireView())
    }
}
