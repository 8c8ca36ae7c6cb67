package app.camera.flash

import android.view.View

/**
 * Views of the flash output block of the manual flash screen: a the block, b the "no flash
 * required" button, c the output text, d the output indicator, e the title label, E the warning
 * group and F the warning text.
 */
class FlashOutputViews {
    @JvmField var a: View? = null
    @JvmField var b: View? = null
    @JvmField var c: View? = null
    @JvmField var d: View? = null
    @JvmField var e: View? = null
    @JvmField var E: View? = null
    @JvmField var F: View? = null
}
