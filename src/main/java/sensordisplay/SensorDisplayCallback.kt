package sensordisplay

import android.view.View

/**
 * Where a CompassManager shows its readings: the owning screen (kind 0 a TickerDisplay, 1 the
 * ephemeris fragment), its sensor accuracy indicator (accuracy.AccuracyIndicator) and its root view.
 */
class SensorDisplayCallback(
    @JvmField val owner: Any,
    @JvmField val accuracyIndicator: Any,
    @JvmField val view: View,
    @JvmField val kind: Int
)
