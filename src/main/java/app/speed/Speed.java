package app.speed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.NumberFormat;

import app.blog2.PreferenceChangeListener;
import app.shutter.SpeedUnit;
import android.preference.PreferenceManager;

/**
 * Formats speeds in the unit the speed setting names (pref_key_tracking_speed_uom: MTR_SEC, KM_HR
 * or MI_HR, KM_HR by default), and follows changes to that setting until it is closed.
 */
public final class Speed extends SpeedUnitListener {
    private final SharedPreferences prefs;
    private final PreferenceChangeListener listener;
    public SpeedUnit unit = SpeedUnit.KM_HR;

    public Speed(Context context) {
        host = context;
        prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        listener = new PreferenceChangeListener(this, 5);
        prefs.registerOnSharedPreferenceChangeListener(listener);
        updateSpeedUnit(context);
    }

    @Override
    public void updateSpeedUnit(Context context) {
        String name = prefs.getString("pref_key_tracking_speed_uom", SpeedUnit.KM_HR.name());
        try {
            unit = SpeedUnit.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            unit = SpeedUnit.KM_HR;
        }
    }

    /** The unit's label, e.g. "km/h". */
    public String unitLabel() {
        return ((Context) host).getString(unit.labelRes);
    }

    /** A speed in metres per second, in the unit with its number of decimals. */
    public String format(float metresPerSecond) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(unit.decimalPlaces);
        nf.setMaximumFractionDigits(unit.decimalPlaces);
        return nf.format(metresPerSecond * unit.factor);
    }

    /** Stops following the setting. */
    public void close() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
