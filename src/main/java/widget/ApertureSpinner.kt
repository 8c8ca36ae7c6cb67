package widget

import android.view.View

/**
 * Binding of an included layout: its root and the two child views (or child bindings) looked up
 * under it; kind tells the layout it binds and flags its variant.
 */
class ApertureSpinner(
    @JvmField val root: View,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val kind: Int,
    @JvmField val flags: Int
) {
    /** Ephemeris alarm screen (kind 21): the date part, an app.multi.SpanSource. */
    val alarm1: Any get() = first

    /** Ephemeris alarm screen (kind 21): the alarm part, an alarmviews.Alarm2Binding. */
    val alarm2: Any get() = second
}
