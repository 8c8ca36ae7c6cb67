/*
 * Holds one day of samples: offsets in seconds from midnight, sun and moon elevations in degrees
 * and raw azimuths. It also keeps the date and location that the calculator compares before
 * reusing them. Every value array starts filled with 0, so an unfilled slot reads as 0.
 */
package app.ephemeris;

import android.location.Location;

import java.time.ZonedDateTime;

public final class EphemerisSamples implements EphemerisSnapshot {
    public final EphemerisCalculator calculator;
    public ZonedDateTime computedAt;
    public final int sampleCount;
    public final Number[] offsets;
    public final Number[] sunAngles;
    public final Number[] moonAngles;
    public final Number[] sunRaw;
    public final Number[] moonRaw;
    public Location location;

    public EphemerisSamples(EphemerisCalculator calculator, int sps) {
        this.calculator = calculator;
        // Length comes from sps, while the spacing below uses the calculator's samplesPerHour; the
        // calculator passes the same value for both.
        this.sampleCount = sps * 24 + 1;
        Number[] s = new Number[this.sampleCount];
        for (int i = 0; i < this.sampleCount; i++) s[i] = 0;
        sunAngles = s;
        Number[] m = new Number[this.sampleCount];
        for (int i = 0; i < this.sampleCount; i++) m[i] = 0;
        moonAngles = m;
        Number[] sr = new Number[this.sampleCount];
        for (int i = 0; i < this.sampleCount; i++) sr[i] = 0;
        sunRaw = sr;
        Number[] mr = new Number[this.sampleCount];
        for (int i = 0; i < this.sampleCount; i++) mr[i] = 0;
        moonRaw = mr;
        // Whole seconds between two samples
        double offsetInterval = 3600 / this.calculator.samplesPerHour;
        Number[] offs = new Number[this.sampleCount];
        for (int i = 0; i < this.sampleCount; i++) {
            // E.g. 4 per hour gives 900 s steps and offsets 0 to 86400; with 7 per hour the
            // division truncates to 514, so the last offset is 86352.
            offs[i] = Math.round(i * offsetInterval);
        }
        offsets = offs;
    }

    public final double getAngleRadians(int hour, CelestialBody cb) {
        int index;
        EphemerisCalculator calculator = this.calculator;
        // Hours outside 0 to 23 read the midnight sample; e.g. hour 6 at 4 per hour reads index
        // 24, offset 21600.
        if (hour < 0 || hour > 23) index = 0;
        else index = hour * calculator.samplesPerHour;
        double angle;
        int ord = cb.ordinal();
        // Ordinal 1 reads the moon; every other ordinal reads the sun.
        if (ord != 0) {
            if (ord != 1) {
                angle = sunAngles[index].doubleValue();
            } else {
                angle = moonAngles[index].doubleValue();
            }
        } else {
            angle = sunAngles[index].doubleValue();
        }
        return angle / 57.29577951308232;
    }
}
