package app.ephemeris3;

import android.content.Context;

import com.drarozo.fotoapp.R;

import app.ephemeris.EphemerisPreferences;

/**
 * The four moon rows of the ephemeris tab (position now, rise, set, transit): numericKey is the
 * message shown in the row, getLabel the colour of its swatch (the user's ephemeris colours).
 */
public enum ViewClickListener {
    MOONTIME(R.string.ephem_msg_moon_now),
    MOONRISE(R.string.ephem_msg_moonrise),
    MOONSET(R.string.ephem_msg_moonset),
    MOONTRANSIT(R.string.ephem_msg_moon_transit);

    public final int numericKey;

    ViewClickListener(int numericKey) {
        this.numericKey = numericKey;
    }

    public Integer getLabel(Context context) {
        switch (this) {
            case MOONRISE:
                return EphemerisPreferences.Companion.getMoonRiseColor(context);
            case MOONSET:
                return EphemerisPreferences.Companion.getMoonSetColor(context);
            case MOONTRANSIT:
                return EphemerisPreferences.Companion.getMoonElevVisibleColor(context);
            default:
                return EphemerisPreferences.Companion.getMoonTimeColor(context);
        }
    }
}
