package app.ephemeris

import app.internal.PrefKey
import preference.BasePreferenceFragment
import com.drarozo.fotoapp.R

class EphemerisPreferences : BasePreferenceFragment() {

    /**
     * Ten colour keys for sun and moon: rise, set, time, and visible or invisible elevation. Each
     * is passed the same second argument.
     */
    val preferenceItems = arrayOf(
            PrefKey("pref_key_ephemeris_color_sun_rise", 5),
            PrefKey("pref_key_ephemeris_color_sun_set", 5),
            PrefKey("pref_key_ephemeris_color_moon_rise", 5),
            PrefKey("pref_key_ephemeris_color_moon_set", 5),
            PrefKey("pref_key_ephemeris_color_sun_time", 5),
            PrefKey("pref_key_ephemeris_color_moon_time", 5),
            PrefKey("pref_key_ephemeris_color_sun_elev_visible", 5),
            PrefKey("pref_key_ephemeris_color_sun_elev_invisible", 5),
            PrefKey("pref_key_ephemeris_color_moon_elev_visible", 5),
            PrefKey("pref_key_ephemeris_color_moon_elev_invisible", 5)
    )

    /**
     * The base fragment gets both this XML and the list above.
     */
    override fun getPreferenceXmlResId() = R.xml.preferences_ephemeris

    override fun getPreferenceEntries() = preferenceItems

    companion object

}
