package bindings

import androidx.core.widget.NestedScrollView
import app.layout.RecordLayoutViews
import app.multi.LocationDetailBinding

/**
 * View binding of fragment_timelapse: the scrolling root and its capture, clip and storage
 * sections. kind tells the layout variant that built it.
 */
class TimelapseBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val capture: RecordLayoutViews,
    @JvmField val clip: LocationDetailBinding,
    @JvmField val storage: LocationDetailBinding,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val kind: Int
)
