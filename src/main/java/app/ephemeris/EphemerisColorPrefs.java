/*
 * Reads the user's sun and moon ephemeris colors from the app's default shared preferences. Each
 * getter opens the file named by PreferenceManager's default name in private mode, reads one fixed
 * key, and falls back to a color resource when the key is absent. The class holds no state, so the
 * getters are independent and can be called in any order by any code holding a Context.
 */
package app.ephemeris;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.drarozo.fotoapp.R;

import android.preference.PreferenceManager;

public final class EphemerisColorPrefs {
    /**
     * Returns the int stored under pref_key_ephemeris_color_moon_elev_invisible, or the resolved
     * default color resource when nothing is stored; a value saved under the key as another type
     * makes getInt throw ClassCastException. Every getter below follows this same pattern with its
     * own key and default.
     */
    public static int getMoonElevInvisibleColor(Context context) {
        return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("pref_key_ephemeris_color_moon_elev_invisible", ContextCompat.getColor(context, R.color.ephemeris_color_moon_elev_invisible_values_default));

    }

    /**
     * Same lookup for key pref_key_ephemeris_color_moon_elev_visible with its own default
     * resource.
     */
    public static int getMoonElevVisibleColor(Context context) {
        return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("pref_key_ephemeris_color_moon_elev_visible", ContextCompat.getColor(context, R.color.ephemeris_color_moon_elev_visible_values_default));

    }

    /**
     * Same lookup for key pref_key_ephemeris_color_moon_rise.
     */
    public static int getMoonRiseColor(Context context) {
        return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("pref_key_ephemeris_color_moon_rise", ContextCompat.getColor(context, R.color.ephemeris_color_moon_rise_values_default));

    }

    /**
     * Same lookup for key pref_key_ephemeris_color_moon_set.
     */
    public static int getMoonSetColor(Context context) {
        return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("pref_key_ephemeris_color_moon_set", ContextCompat.getColor(context, R.color.ephemeris_color_moon_set_values_default));

    }

    /**
     * Same lookup for key pref_key_ephemeris_color_moon_time.
     */
    public static int getMoonTimeColor(Context context) {
        return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("pref_key_ephemeris_color_moon_time", ContextCompat.getColor(context, R.color.ephemeris_color_moon_time_values_default));

    }

    /**
     * Same lookup for key pref_key_ephemeris_color_sun_elev_invisible.
     */
    public static int getSunElevInvisibleColor(Context context) {
        return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("pref_key_ephemeris_color_sun_elev_invisible", ContextCompat.getColor(context, R.color.ephemeris_color_sun_elev_invisible_values_default));

    }

    /**
     * Same lookup for key pref_key_ephemeris_color_sun_elev_visible.
     */
    public static int getSunElevVisibleColor(Context context) {
        return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("pref_key_ephemeris_color_sun_elev_visible", ContextCompat.getColor(context, R.color.ephemeris_color_sun_elev_visible_values_default));

    }

    /**
     * Same lookup for key pref_key_ephemeris_color_sun_rise.
     */
    public static int getSunRiseColor(Context context) {
        return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("pref_key_ephemeris_color_sun_rise", ContextCompat.getColor(context, R.color.ephemeris_color_sun_rise_values_default));

    }

    /**
     * Same lookup for key pref_key_ephemeris_color_sun_set.
     */
    public static int getSunSetColor(Context context) {
        return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("pref_key_ephemeris_color_sun_set", ContextCompat.getColor(context, R.color.ephemeris_color_sun_set_values_default));

    }

    /**
     * Same lookup for key pref_key_ephemeris_color_sun_time.
     */
    public static int getSunTimeColor(Context context) {
        return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getInt("pref_key_ephemeris_color_sun_time", ContextCompat.getColor(context, R.color.ephemeris_color_sun_time_values_default));

    }
}
