package compass

import android.widget.TextView

/**
 * The magnetic field strength shown under the ephemeris compass (the magnitude in µT that the
 * compass sensors report). While the compass is switched off (active false) the text is cleared.
 */
class CompassState(@JvmField val textView: TextView) {
    @JvmField var active: Boolean = true

    /** Shows a new field strength, or nothing while the compass is not active. */
    fun onChanged(strength: Int) {
        textView.text = if (active) "$strength µT" else ""
    }
}
