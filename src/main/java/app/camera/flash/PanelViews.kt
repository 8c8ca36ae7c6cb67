package app.camera.flash

import android.view.View

/**
 * Views of one panel of the manual flash screen, in layout order after its root. Kind 12 is the
 * guide number profile panel (purchase button, guide number, profile chip, input layout, label),
 * kind 13 the light meter panel.
 */
class PanelViews(
    @JvmField val root: View,
    @JvmField val first: View,
    @JvmField val second: View,
    @JvmField val third: View,
    @JvmField val fourth: View,
    @JvmField val fifth: View,
    @JvmField val kind: Int,
) {
    /** The profile chip of the guide number panel. */
    val gnProfileSelectorChip: View get() = third
}
