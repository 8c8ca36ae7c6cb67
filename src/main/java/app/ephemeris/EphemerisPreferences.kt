/*
 * Serves a preference screen for ten ephemeris colour settings. The base fragment receives the XML
 * resource and the key list from the two overrides. The companion lets other code read each colour
 * as an Int by delegating to EphemerisColorPrefs.
 */
package app.ephemeris

import android.content.Context
import app.internal.PrefKey
import preference.BasePreferenceFragment
import com.drarozo.fotoapp.R

class EphemerisPreferences : BasePreferenceFragment() {

    /**
     * Ten keys: sun and moon each with rise, set, time, and visible or invisible elevation
     * colours. Each key is paired with the same number 5, which is passed unchanged to PrefKey.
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
     * Preference XML resource handed to the base fragment through this override.
     */
    override fun getPreferenceXmlResId() = R.xml.preferences_ephemeris

    /**
     * Returns the same array instance on each call, so any change to its entries is seen by later
     * callers.
     */
    override fun getPreferenceEntries() = preferenceItems

    companion object {
        // The colour preferences above (EphemerisColorPrefs), with the Context passed in or as receiver.
        fun getSunRiseColor(context: Context): Int = EphemerisColorPrefs.getSunRiseColor(context)
        fun getSunSetColor(context: Context): Int = EphemerisColorPrefs.getSunSetColor(context)
        fun getMoonRiseColor(context: Context): Int = EphemerisColorPrefs.getMoonRiseColor(context)
        fun getMoonSetColor(context: Context): Int = EphemerisColorPrefs.getMoonSetColor(context)
        fun getSunTimeColor(context: Context): Int = EphemerisColorPrefs.getSunTimeColor(context)
        fun getMoonTimeColor(context: Context): Int = EphemerisColorPrefs.getMoonTimeColor(context)
        fun getSunElevVisibleColor(context: Context): Int = EphemerisColorPrefs.getSunElevVisibleColor(context)
        fun getSunElevInvisibleColor(context: Context): Int = EphemerisColorPrefs.getSunElevInvisibleColor(context)
        fun getMoonElevVisibleColor(context: Context): Int = EphemerisColorPrefs.getMoonElevVisibleColor(context)
        fun getMoonElevInvisibleColor(context: Context): Int = EphemerisColorPrefs.getMoonElevInvisibleColor(context)
        @JvmName("sunRiseColorOf") fun Context.getSunRiseColor(): Int = EphemerisColorPrefs.getSunRiseColor(this)
        @JvmName("sunSetColorOf") fun Context.getSunSetColor(): Int = EphemerisColorPrefs.getSunSetColor(this)
        @JvmName("moonRiseColorOf") fun Context.getMoonRiseColor(): Int = EphemerisColorPrefs.getMoonRiseColor(this)
        @JvmName("moonSetColorOf") fun Context.getMoonSetColor(): Int = EphemerisColorPrefs.getMoonSetColor(this)
        @JvmName("sunTimeColorOf") fun Context.getSunTimeColor(): Int = EphemerisColorPrefs.getSunTimeColor(this)
        @JvmName("moonTimeColorOf") fun Context.getMoonTimeColor(): Int = EphemerisColorPrefs.getMoonTimeColor(this)
        @JvmName("sunElevVisibleColorOf") fun Context.getSunElevVisibleColor(): Int = EphemerisColorPrefs.getSunElevVisibleColor(this)
        @JvmName("sunElevInvisibleColorOf") fun Context.getSunElevInvisibleColor(): Int = EphemerisColorPrefs.getSunElevInvisibleColor(this)
        @JvmName("moonElevVisibleColorOf") fun Context.getMoonElevVisibleColor(): Int = EphemerisColorPrefs.getMoonElevVisibleColor(this)
        @JvmName("moonElevInvisibleColorOf") fun Context.getMoonElevInvisibleColor(): Int = EphemerisColorPrefs.getMoonElevInvisibleColor(this)
    }

}
