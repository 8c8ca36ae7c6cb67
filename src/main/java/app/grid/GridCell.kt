package app.grid

import android.view.View
import com.drarozo.android.fw.startup.StartIconGridLayout

/**
 * One cell of the start icon grid: its view, the action name it shows (or "blank"), and whether
 * it is free for a dropped icon. Free cells are the ones highlighted while a drag runs.
 */
class GridCell(
    @JvmField val layout: StartIconGridLayout,
    @JvmField val view: View,
    @JvmField val value: Any?,
    @JvmField val free: Boolean
) {
    val isHighlighted: Boolean
        get() = free
}
