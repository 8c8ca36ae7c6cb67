/*
 * Mutable holder for a rise, set and transit computation: Julian days, the matching date-times,
 * azimuth and elevation in radians, distance and moon age, all filled in by callers through public
 * fields.
 */
package app.astro;

import app.ephemeris.CelestialResult;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;

public final class RiseSetResult
        implements Cloneable, CelestialResult {
    public double riseJd;

    public double setJd;

    public double transitJd;

    public double transitElevation;

    public ZonedDateTime riseDateTime;

    public ZonedDateTime setDateTime;

    public ZonedDateTime dateTime;

    public double azimuth;

    public double elevation;

    public double distance;

    public double moonAge;

    public final SunCalc ephemeris;

    public RiseSetResult(SunCalc ephemeris) {
        this.ephemeris = ephemeris;
    }

    /**
     * toString needs a non-null ephemeris, because it converts each Julian day through
     * ephemeris.toLocalTime, and this factory leaves the ephemeris unset.
     */
    public static RiseSetResult create() {
        return new RiseSetResult(null);
    }

    @Override
    public final Object clone() {
        try {
            // Makes a shallow copy that shares the ephemeris and date-time references; the catch
            // is unreachable while the class implements Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final String toString() {
        // Angles are stored in radians and shown in degrees, while distance and moon age are
        // printed as stored.
        final double az = azimuth * 57.29577951308232;
        final double el = elevation * 57.29577951308232;
        final LocalDateTime ldt0 = ephemeris.toLocalTime(riseJd);
        final LocalDateTime ldt01 = ephemeris.toLocalTime(setJd);
        final LocalDateTime ldt02 = ephemeris.toLocalTime(transitJd);
        final double tEl = transitElevation * 57.29577951308232;
        final double dis = distance;
        final double mAge = moonAge;

        return "az=" + az + ", el=" + el
                + ", rise=" + ldt0
                + ", set=" + ldt01
                + ", transit=" + ldt02
                + ", transitElev=" + tEl
                + ", dist=" + dis
                + ", moonAge=" + mAge;
    }

    /** The rise time; SunCalc stores it in dateTime. */
    public final ZonedDateTime getRiseTime() {
        return dateTime;
    }

    /** The set time; SunCalc stores it in riseDateTime. */
    public final ZonedDateTime getSetTime() {
        return riseDateTime;
    }
}
