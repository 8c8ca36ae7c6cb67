package app.ephemeris3;

import android.content.Context;

import com.drarozo.fotoapp.R;

import app.ephemeris.EphemerisPreferences;

/**
 * The four sun rows of the ephemeris tab (position now, rise, set, transit): numericKey is the
 * message shown in the row, getLabel the colour of its swatch (the user's ephemeris colours).
 */
public enum CameraSettings {
    SUNTIME(R.string.ephem_msg_sun_now),
    SUNRISE(R.string.ephem_msg_sunrise),
    SUNSET(R.string.ephem_msg_sunset),
    SUNTRANSIT(R.string.ephem_msg_sun_transit);

    public final int numericKey;

    CameraSettings(int numericKey) {
        this.numericKey = numericKey;
    }

    public Integer getLabel(Context context) {
        switch (this) {
            case SUNRISE:
                return EphemerisPreferences.Companion.getSunRiseColor(context);
            case SUNSET:
                return EphemerisPreferences.Companion.getSunSetColor(context);
            case SUNTRANSIT:
                return EphemerisPreferences.Companion.getSunElevVisibleColor(context);
            default:
                return EphemerisPreferences.Companion.getSunTimeColor(context);
        }
    }
}
