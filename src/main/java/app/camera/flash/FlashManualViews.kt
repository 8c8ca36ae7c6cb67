package app.camera.flash

import android.view.View

/**
 * The views of the manual flash screen that FlashManualFragment keeps after inflating it.
 */
class FlashManualViews(
    @JvmField val root: View,
    @JvmField val infoButton: View,
    @JvmField val scenarioInfo: View,
    @JvmField val settingsInfo: View,
    @JvmField val flashTitle: View,
    @JvmField val actionIcon: View,
    @JvmField val flashScrollContainer: View,
    @JvmField val flashManualChip: View,
    @JvmField val flashOutputViews: FlashOutputViews,
    @JvmField val scenarioEvContainer: View,
    @JvmField val settingsEvContainer: View,
    @JvmField val gnProfile: PanelViews,
    @JvmField val zenrazo: PanelViews,
    @JvmField val objectDistance: Any?,
    @JvmField val titleText: View,
)
