/*
 * Supplies the base preference fragment with the map settings XML and the preference keys it
 * manages.
 */
package app.settings

import app.internal.PrefKey
import com.drarozo.fotoapp.R
import preference.BasePreferenceFragment

// "map" preferences
class MapPreferenceScreen : BasePreferenceFragment() {

    /**
     * Each key is paired with the number 5, and the array is returned unchanged by
     * getPreferenceEntries.
     */
    val prefKeys = arrayOf(
        PrefKey("pref_key_map_width_track", 5),
        PrefKey("pref_key_map_color_track", 5),
        PrefKey("pref_key_map_type", 5),
        PrefKey("pref_key_map_marker_size", 5)
    )

    override fun getPreferenceEntries() : Array<PrefKey> {
        return prefKeys
    }

    override fun getPreferenceXmlResId(): Int {
        return R.xml.preferences_map
    }

    companion object
}
