/*
 * Speed display units. factor multiplies a metres-per-second value into the unit, labelRes names
 * its label string and decimalPlaces holds a digit count. For example, 10 m/s times 3.6 gives 36.0
 * km/h.
 */
package app.shutter;

import com.drarozo.fotoapp.R;

public enum SpeedUnit {
    MTR_SEC(1.0d, R.string.label_speed_mtr_sec, 2),
    KM_HR(3.6d, R.string.label_speed_km_hr, 1),
    MI_HR(2.2369d, R.string.label_speed_mi_hr, 1);

    public final int decimalPlaces;
    public final double factor;
    public final int labelRes;

    SpeedUnit(double factor, int labelRes, int decimalPlaces) {
        this.factor = factor;
        this.labelRes = labelRes;
        this.decimalPlaces = decimalPlaces;
    }
}
