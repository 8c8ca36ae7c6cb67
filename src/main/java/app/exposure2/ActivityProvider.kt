package app.exposure2

import androidx.fragment.app.FragmentActivity
import app.camera.flash.FlashManualFragment
import app.ui.BaseFragment
import zenrazo.LaunchTarget
import zenrazo.LightSensorCallback
import app.exposure3.DefaultAperture
import app.exposure3.DefaultModel
import app.exposure3.ExposureValueDefault
import app.exposure3.IsoValue

class ActivityProvider(
    @JvmField val owner: BaseFragment,
    @JvmField val kind: Int
) : LaunchTarget, LightSensorCallback {

    /**
     * Kind 0 needs an ExposureFragment owner, and any other kind needs a FlashManualFragment. A
     * mismatch throws ClassCastException.
     */
    val activity: FragmentActivity
        get() = when (kind) {
            0 -> (owner as ExposureFragment).activity as FragmentActivity
            else -> (owner as FlashManualFragment).activity!!
        }

    /**
     * The reading in whole EV steps, log2(lux / 2.5): 80 lx gives 5. Zero or negative readings give
     * 0. Kind 0 sets the exposure screen's EV, any other kind the manual flash screen's exposure.
     */
    override fun applyExposureStep(lux: Float) {
        val steps = Math.round(Math.log(lux / 2.5) / Math.log(2.0)).toInt().toDouble()
        when (kind) {
            0 -> DefaultModel.INSTANCE.settingsObserver.applyEv(
                ExposureValueDefault.INSTANCE.findClosestOrDefault(steps) as IsoValue
            )
            else -> DefaultAperture.INSTANCE.setExposureSettings(steps)
        }
    }
}
