package widget

import android.view.View

/**
 * Binding of an included layout: its root and the two child views looked up under it; kind tells
 * the layout it binds and flags its variant.
 */
class ApertureSpinner(
    @JvmField val root: View,
    @JvmField val first: View,
    @JvmField val second: View,
    @JvmField val kind: Int,
    @JvmField val flags: Int
)
