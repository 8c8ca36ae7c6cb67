package app.exposure2

import androidx.fragment.app.FragmentActivity
import app.camera.flash.FlashManualFragment
import app.ui.BaseFragment
import zenrazo.LaunchTarget

class ActivityProvider(
    @JvmField val owner: BaseFragment,
    @JvmField val kind: Int
) : LaunchTarget {

    /**
     * Kind 0 needs an ExposureFragment owner, and any other kind needs a FlashManualFragment. A
     * mismatch throws ClassCastException.
     */
    val activity: FragmentActivity
        get() = when (kind) {
            0 -> (owner as ExposureFragment).activity as FragmentActivity
            else -> (owner as FlashManualFragment).activity!!
        }
}
