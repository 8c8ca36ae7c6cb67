package app.zalvevan

import android.view.View

/**
 * Views of the circle of confusion screen (R.layout.coc_calc) that ZalveVanFragment keeps, in
 * layout order: a root, b info button, c title bar, d action icon, e camera chip, f print
 * definition chip, g separator (optional), h title text.
 */
class CocCalcViews(
    @JvmField val a: View,
    @JvmField val b: View,
    @JvmField val c: View,
    @JvmField val d: View,
    @JvmField val e: View,
    @JvmField val f: View,
    @JvmField val g: View?,
    @JvmField val h: View,
)
