/*
 * Computes a body's apparent azimuth and elevation and its rise, set and transit times for one
 * date and observer location. The constructor turns the date into a Julian day, rebuilds the
 * calendar date from it to choose a delta T fit, converts the location to radians and calls
 * setJulianDay. computeTimes picks a BodyCalculator, runs its position through computeEvent and
 * sharpens each event time with refineTime. Refinement and the transit step move the shared
 * julianDay and julianCenturies and then restore them. getTwilight and getElevation are
 * synchronized on the instance, which keeps that shared state consistent between callers.
 */
package app.astro;

import android.location.Location;

import app.ephemeris.CelestialBody;

import app.work.UrlBuilder;

import support.TwilightAngles;

import logging.Logger2;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import kotlin.jvm.internal.Intrinsics;

public final class SunCalc {
    /**
     * Both calculators are built on this instance, riseCalc with 1 and setCalc with 0;
     * computeTimes chooses between them by CelestialBody ordinal.
     */
    public final BodyCalculator riseCalc;
    public final BodyCalculator setCalc;
    public final double longitude;
    public final double latitude;
    public final ZonedDateTime date;
    /**
     * Delta T in seconds, fixed at construction; setJulianDay adds it to the Julian day before
     * deriving julianCenturies.
     */
    public final double deltaT;

    /**
     * Shared mutable state: both julianDay and julianCenturies are written only by setJulianDay,
     * so they always change together.
     */
    public double julianDay;
    public double julianCenturies;
    public static final JulianDates Companion = new JulianDates();
    public static final Double[][] coefficients = {
            { 403406.0, 0.0, 4.721964, 1.621043 },
            { 195207.0, -97597.0, 5.937458, 62830.348067 },
            { 119433.0, -59715.0, 1.115589, 62830.821524 },
            { 112392.0, -56188.0, 5.781616, 62829.634302 },
            { 3891.0, -1556.0, 5.5474, 125660.5691 },
            { 2819.0, -1126.0, 1.512, 125660.9845 },
            { 1721.0, -861.0, 4.1897, 62832.4766 },
            { 0.0, 941.0, 1.163, 0.813 },
            { 660.0, -264.0, 5.415, 125659.31 },
            { 350.0, -163.0, 4.315, 57533.85 },
            { 334.0, 0.0, 4.553, -33.931 },
            { 314.0, 309.0, 5.198, 777137.715 },
            { 268.0, -158.0, 5.989, 78604.191 },
            { 242.0, 0.0, 2.911, 5.412 },
            { 234.0, -54.0, 1.423, 39302.098 },
            { 158.0, 0.0, 0.061, -34.861 },
            { 132.0, -93.0, 2.317, 115067.698 },
            { 129.0, -20.0, 3.193, 15774.337 },
            { 114.0, 0.0, 2.828, 5296.67 },
            { 99.0, -47.0, 0.52, 58849.27 },
            { 93.0, 0.0, 4.65, 5296.11 },
            { 86.0, 0.0, 4.35, -3980.7 },
            { 78.0, -33.0, 2.75, 52237.69 },
            { 72.0, -32.0, 4.5, 55076.47 },
            { 68.0, 0.0, 3.23, 261.08 },
            { 64.0, -10.0, 1.22, 15773.85 }
    };

    /**
     * A null dateTime fails at its first use inside the try block; its zone is kept for converting
     * results back to local time.
     */
    public SunCalc(ZonedDateTime dateTime, Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        this.date = dateTime;
        this.riseCalc = new BodyCalculator(this, 1);
        this.setCalc = new BodyCalculator(this, 0);
        Companion.getClass();

        double julianDay;
        try {
            ZonedDateTime utc = dateTime.withZoneSameInstant(ZoneOffset.UTC);
            int year = utc.getYear();	// differs slightly from dt.getYear() !
            int month = utc.getMonthValue();
            int day = utc.getDayOfMonth();
            int hour = utc.getHour();
            int minute = utc.getMinute();
            int second = utc.getSecond();
            // True for dates before 15 October 1582, which get no Gregorian century correction.
            boolean c = year < 1582 || year == 1582 && month < 10 || year == 1582 && month == 10 && day < 15;
            // January and February count as months 13 and 14 of the previous year, so 2000-02-10
            // is handled as month 14 of 1999.
            if (month < 3) {
                month += 12;
                --year;
            }
            int a = year / 100;
            int b = 0;
            if (!c) {
                // Gregorian correction; for year 1999, a = 19 and b = 2 - 19 + 4 = -13.
                b = 2 - a + a / 4;
            }

            // Example: 2000-01-01 12:00 UTC becomes month 13 of 1999, giving 0.5 + 2452653 + 428 +
            // 1 - 13 - 1524.5 = 2451545.0.
            double jd = (hour + (minute + second / 60.0) / 60.0) / 24.0 + (int) (365.25 * (year + 4716.0)) + (int) (30.6001 * (month + 1.0)) + day + b - 1524.5;
            // Julian days from 2299150 up to 2299160 are rejected as dates that do not exist; the
            // catch prints the stack trace and rethrows.
            if (jd < 2299160.0 && jd >= 2299150.0) {
                throw sneakyThrow(new Exception("invalid julian day " + jd + ". This date does not exist."));
            }
            julianDay = jd;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        if (julianDay < 2299160.0 && julianDay >= 2299150.0) {
            throw sneakyThrow(new Exception("invalid julian day " + julianDay + ". This date does not exist."));
        }
        // Converts the Julian day back to a calendar date for the delta T fit. For 2451545.0: d =
        // 2451545 and f = 0.5, the correction adds 13, then c = 6715, m = 14, day 1, month 1 and
        // year 6715 - 4715 = 2000.
        double temp = (julianDay + 0.5);
        double d = Math.floor(temp);
        double f = (temp - d);
        // The Gregorian correction applies only from d = 2299161 on; earlier days keep the Julian
        // calendar.
        if (d >= 2299161) {
            double c = (int) ((d - 1867216.25) / 36524.25);
            d += c + 1 - (int) (c / 4);
        }
        d += 1524;
        int c = (int) ((d - 122.1) / 365.25);
        double e = (int) (365.25 * c);
        int m = (int) ((d - e) / 30.6001);
        int day = (int) (d + f - e - (int) (30.6001 * m));
        int month = m < 14 ? m - 1 : m - 13;
        int year = month > 2 ? c - 4716 : c - 4715;

        // delta T in seconds, polynomial fit over the decimal year
        double c1 = 0;
        // Outside the open range -600 to 2200, delta T stays 0.
        if (year > -600 && year < 2200) {
            // Decimal year: for 15 January, y = year + (0 + 0.5) / 12.
            double y = year + ((month - 1) + day / 30.0) / 12.0;
            double y2 = y * y;
            double y3 = y2 * y;
            double y4 = y3 * y;
            // Separate polynomial fits are used before 1600 and from 1600 on.
            if (year < 1600) {
                c1 = 1.9362461549678834e-18 * y4 * y3 + (8.225530854405553e-12 * y2 * y3 + (3.1331045394223196e-09
                        * y4 + (0.003067307630020489 * y2 + (10535.328003326353 - y * 9.995238627481024)
                        - 7.76340698361363e-06 * y3)) - 7.486164715632051e-15 * y4 * y2)
                        - 8.489224937827653e-23 * y4 * y4;
            } else {
                c1 = y3 * 1.0224295822336825e-16 * y4 + (1.7758961671447929e-10 * y2 * y3
                        + (3.3379295816475025e-07 * y4 + (5.869246227888417e-05 * y3
                        + (y * 2523.256625418965 + -1.0271753477559977E06 - 1.885686849058459 * y2)))
                        - y2 * 2.7889902806153024e-13 * y4) - 1.2528102370680435e-20 * y4 * y4;
            }
        }
        deltaT = c1;

        // Degrees to radians (π / 180).
        this.longitude = location.getLongitude() * 0.017453292519943295;
        this.latitude = location.getLatitude() * 0.017453292519943295;
        // Must come after the deltaT assignment, because setJulianDay reads deltaT.
        setJulianDay(julianDay);
    }

    /**
     * twilight is also used as a 1-based index inside computeEvent.
     */
    public final synchronized RiseSetResult getTwilight(CelestialBody record, int twilight) {
        UrlBuilder.checkNotNull(twilight, "twilight");
        return computeTimes(record, twilight, false);
    }


    /**
     * Ordinal 0 selects riseCalc, 1 selects setCalc, and any other ordinal throws. This method is
     * not synchronized itself, so concurrent callers on one instance should go through getTwilight
     * or getElevation.
     */
    public final RiseSetResult computeTimes(CelestialBody record, int twilight, boolean isElevation) {
        BodyCalculator bodyCalc;
        switch (record.ordinal()) {
            case 0: bodyCalc = riseCalc;
                break;
            case 1: bodyCalc = setCalc;
                break;
            default: throw new kotlin.NoWhenBranchMatchedException();
        }
        RiseSetResult result = new RiseSetResult(this);
        // riseCalc is always computed first. When setCalc is selected it receives that result as
        // its second argument; otherwise the riseCalc result is used directly.
        MoonPosition lastPosition = riseCalc.compute(julianCenturies, null);
        MoonPosition position = bodyCalc != riseCalc
                ? setCalc.compute(julianCenturies, lastPosition)
                : lastPosition;
        // computeEvent converts this position's angles to radians in place, so the same position
        // must not be passed to it a second time.
        SunPosition data = computeEvent(position, julianCenturies, julianDay, longitude, latitude, twilight, isElevation);
        result.azimuth = data.azimuth;
        result.elevation = data.elevation;
        // In elevation mode only azimuth and elevation are filled; rise, set and transit keep
        // whatever RiseSetResult starts with.
        if (!isElevation) {
            result.riseJd = data.riseJd;
            result.setJd = data.setJd;
            result.transitJd = data.transitJd;
            result.transitElevation = data.transitElevation;
            result.distance = data.distance;
            result.moonAge = position.moonAge;

            MoonPosition sunPosition = position;
            // Markers 2, 3 and 4 tell refineTime which event value to iterate on. A -1 estimate
            // stays -1, and an estimate that does not settle within a second becomes -1.
            double riseJd =  refineTime(data.riseJd, 2, sunPosition.iterations, bodyCalc, twilight);
            double setJd =  refineTime(data.setJd, 3, sunPosition.iterations, bodyCalc, twilight);
            result.riseJd = riseJd;
            result.setJd = setJd;
            result.transitJd = refineTime(data.transitJd, 4, sunPosition.iterations, bodyCalc, twilight);
            // The transit elevation is recomputed at the refined transit instant, then julianDay
            // is restored so the later steps see the original date.
            if (result.transitJd != -1) {
                double jdMem = julianDay;
                setJulianDay(result.transitJd);
                final double elevation = computeEvent(bodyCalc.compute(julianCenturies, null), julianCenturies, julianDay, longitude, latitude, twilight, isElevation).transitElevation;
                result.transitElevation = elevation;
                setJulianDay(jdMem);
            } else {
                result.transitElevation = 0;
            }
        }

        // Each conversion is tried separately, and a failure just leaves that field unset. riseJd
        // lands in dateTime, setJd in riseDateTime and transitJd in setDateTime.
        ZoneId timezone = date.getZone();

        try {
            ZonedDateTime rise = JulianDates.toDateTime(Companion, result.riseJd);
            result.dateTime = rise != null ? rise.withZoneSameInstant(timezone) : null;
        }
        catch (Exception ignored) {
        }

        try {
            ZonedDateTime set = JulianDates.toDateTime(Companion, result.setJd);
            result.riseDateTime = set != null ? set.withZoneSameInstant(timezone) : null;
        }
        catch (Exception ignored) {
        }

        try {
            ZonedDateTime transit = JulianDates.toDateTime(Companion, result.transitJd);
            result.setDateTime = transit != null ? transit.withZoneSameInstant(timezone) : null;
        }
        catch (Exception ignored) {
        }
        return result;
    }

    /**
     * The value 4 has no effect on the result: computeEvent returns before reading twilight when
     * isElevation is true, and computeTimes skips refinement.
     */
    public final synchronized RiseSetResult getElevation(final CelestialBody record) {
        UrlBuilder.checkNotNull(4, "twilight");
        return computeTimes(record, 4, true);
    }

    /**
     * Returns the topocentric position and, unless isElevation is set, candidate rise, set and
     * transit Julian days near the given instant. Rise and set are -1 when the body never reaches
     * the target altitude.
     */
    public final SunPosition computeEvent(MoonPosition moon, double centuries, double julianDay, double longitude, double latitude, int twilight, boolean isElevation) {
        // Mean obliquity of the ecliptic: a polynomial in units of 100 Julian centuries gives
        // arcseconds, which are divided by 3600, added to 23.439 degrees and converted to radians.
        double jd2 = (centuries / 100.0);

        double meanE = ((((((((((2.45 * jd2 + 5.79) * jd2 + 27.87) * jd2 + 7.12) * jd2 + -39.05) * jd2 + -249.67) * jd2 + -51.38)
                * jd2 + 1999.25) * jd2 + -1.55) * jd2 + -4680.93) * jd2 / 3600.0 + 23.4392911111111) * 0.017453292519943295;

        // the body's coordinates are converted to radians in place
        moon.longitude *= 0.017453292519943295;
        double cosMB = Math.cos(moon.latitude *= 0.017453292519943295);
        double cosML = Math.cos(moon.longitude);

        // position in ecliptical and equatorial coordinates
        double qx = cosML * moon.distance * cosMB;
        double qy = Math.sin(moon.longitude) * moon.distance * cosMB;
        double qz = Math.sin(moon.latitude) * moon.distance;

        double equX = qx;
        // Rotates about the x axis by the obliquity into the equatorial frame.
        double equY = Math.cos(meanE) * qy - Math.sin(meanE) * qz;
        double equZ = Math.cos(meanE) * qz + Math.sin(meanE) * qy;

        // jd3 is the preceding 0h UT, a Julian day ending in .5, and jd4 counts Julian centuries
        // from 2451545.0 to it. The sidereal time below is computed in seconds, multiplied by
        // 1/240 to give degrees and by π/180 to give radians, and longitude is added to make it
        // local.
        double jd3 = Math.floor(julianDay - 0.5) + 0.5;
        double jd4 = (jd3 - 2451545.0) / 36525.0;
        // Sidereal time
        double theta = ((((-1.86e-5 * jd4 + 0.186208) * jd4 + 8640184.812866) / 3155760000.0 + 1.0)
                * ((julianDay - jd3) * 86400.0) + (((-6.2e-6 * jd4 + 0.093104) * jd4 + 8640184.812866) * jd4 + 24110.54841))
                * 0.004166666666666667 * 0.017453292519943295 + longitude;

        // topocentric position

        double[] rho = new double[3];
        // The observer's offset from the Earth's centre, built from latitude and sidereal angle
        // and scaled by a fixed factor, is subtracted so that the vector runs from the observer.
        double cosEarthR = Math.cos(latitude) * 4.263520978299403e-05;

        rho[0] = Math.cos(theta) * cosEarthR;
        rho[1] = Math.sin(theta) * cosEarthR;
        rho[2] = Math.sin(latitude) * 4.263520978299403e-05;
        equX -= rho[0];
        equY -= rho[1];
        equZ -= rho[2];

        // equatorial coordinates including parallax
        double alpha = 0.0;
        // When the vector lies on the polar axis, right ascension defaults to 0 and declination to
        // ±π/2, following the sign of z.
        double delta = equZ < 0.0 ? -1.5707963267948966 : 1.5707963267948966;
        if (equY != 0.0 || equX != 0.0) {
            alpha = Math.atan2(equY, equX);
            delta = Math.atan2(equZ / Math.sqrt(equY * equY + equX * equX), 1.0);
        }
        double distance = Math.sqrt(equZ * equZ + (equY * equY + equX * equX));
        // Hour angle is local sidereal time minus right ascension.
        double hour = theta - alpha;
        double c1 = Math.sin(latitude);
        double c2 = Math.cos(latitude);
        double c3 = Math.sin(delta);
        double c4 = Math.cos(delta);
        double elevation = Math.asin(Math.cos(hour) * (c2 * c4) + c1 * c3);
        // Adding π moves the (-π, π] range of atan2 to (0, 2π].
        double azimuth = Math.atan2(Math.sin(hour), Math.cos(hour) * c1 - c3 * c2 / c4) + Math.PI;

        // refracted elevation above horizon
        if (elevation > -0.05235987755982989) {
            double elevationDeg = elevation * 57.29577951308232;
            double refracted = Math.abs(Math.tan(1.5707963267948966 - (7.31 / (elevationDeg + 4.4) + elevationDeg) * 0.017453292519943295))
                    * 0.00029089402642989493 * 0.9992932862190813 + elevation;
            elevation = refracted > 1.5707963267948966 ? 1.5707963267948966 : refracted;
        }

        if (isElevation) {
            return new SunPosition(azimuth, elevation, 0.0, 0.0, 0.0, 0.0, alpha, delta, distance);
        }
        // one twilight kind also corrects the angle by the body's radius
        int twilightCase = SwitchMaps.$SwitchMap$ephemeris$ResultKind[twilight - 1];
        double angle = TwilightAngles.altitude(twilight);
        switch (twilightCase) {
            case 1:
                angle -= moon.radius;
                break;
            default:
                break;
        }
        // Cosine of the hour angle at which the body reaches the target altitude; beyond ±1 it
        // never crosses that altitude at this declination.
        double cosH0 = (Math.sin(angle) - Math.sin(delta) * Math.sin(latitude)) / (Math.cos(delta) * Math.cos(latitude));

        double transitAngle = alpha - theta;
        // The wrapped angle times this factor is a day offset added to julianDay; transitPrev is
        // the same event one full turn earlier.
        double transitNext = JulianDates.wrapRadians(Companion, transitAngle) * 0.1587203964997833;
        double transitPrev = (JulianDates.wrapRadians(Companion, transitAngle) - 6.283185307179586) * 0.1587203964997833;
        // Meridian elevation: with hour angle 0 the altitude formula reduces to asin(cos φ cos δ +
        // sin φ sin δ).
        double transitElevation = Math.asin(Math.cos(latitude) * Math.cos(delta) + Math.sin(latitude) * Math.sin(delta));
        if (transitElevation > -0.05235987755982989) {
            double transitDeg = 57.29577951308232 * transitElevation;
            transitElevation = Math.min(Math.abs(Math.tan(1.5707963267948966 - (7.31 / (4.4 + transitDeg) + transitDeg) * 0.017453292519943295))
                    * 0.00029089402642989493 * 0.9992932862190813 + transitElevation, 1.5707963267948966);
        }
        // The earlier occurrence is used only when it falls on the same local day as date and lies
        // closer to julianDay; otherwise the next one is used.
        double transitJd = julianDay + (isLocalToday(transitPrev) && Math.abs(transitPrev) < Math.abs(transitNext) ? transitPrev : transitNext);
        double riseJd;
        double setJd;
        if (Math.abs(cosH0) <= 1.0) {
            // h0 is the hour-angle half-width: rise comes h0 before the meridian and set h0 after,
            // each choosing the previous or next occurrence as transit does.
            double h0 = Math.abs(Math.acos(cosH0));
            double riseAngle = alpha - h0 - theta;
            double riseNext = JulianDates.wrapRadians(Companion, riseAngle) * 0.1587203964997833;
            double setAngle = alpha + h0 - theta;
            double setNext = JulianDates.wrapRadians(Companion, setAngle) * 0.1587203964997833;
            double risePrev = (JulianDates.wrapRadians(Companion, riseAngle) - 6.283185307179586) * 0.1587203964997833;
            double setPrev = (JulianDates.wrapRadians(Companion, setAngle) - 6.283185307179586) * 0.1587203964997833;
            double riseOffset = isLocalToday(risePrev) && Math.abs(risePrev) < Math.abs(riseNext) ? risePrev : riseNext;
            double setOffset = isLocalToday(setPrev) && Math.abs(setPrev) < Math.abs(setNext) ? setPrev : setNext;
            riseJd = julianDay + riseOffset;
            setJd = julianDay + setOffset;
        } else {
            // -1 marks no rise or set, and refineTime passes it through unchanged.
            riseJd = -1.0;
            setJd = -1.0;
        }
        return new SunPosition(azimuth, elevation, riseJd, setJd, transitJd, transitElevation, alpha, delta, distance);
    }

    /**
     * Returns null when the Julian day cannot be turned into a date-time.
     */
    public final LocalDateTime toLocalTime(final double jd) {
        LocalDateTime local = null;
        ZonedDateTime d = JulianDates.toDateTime(Companion, jd);
        if (d != null) {
            ZonedDateTime dtUtc = d.withZoneSameInstant(date.getZone());
            if (dtUtc != null) {
                local = dtUtc.toLocalDateTime();
            }
        }
        return local;
    }

    /**
     * The offset is measured from julianDay, and only day-of-year in date's zone is compared. A
     * null conversion or any other failure is logged when logging is enabled and then rethrown.
     */
    public final boolean isLocalToday(final double dayOffset) {
        ZonedDateTime dt = date;
        ZonedDateTime t = null;
        ZonedDateTime dtMyTz = null;
        try {
            t = JulianDates.toDateTime(Companion, julianDay + dayOffset);
            Intrinsics.checkNotNull(t);
            dtMyTz = t.withZoneSameInstant(dt.getZone());
            return dtMyTz.toLocalDateTime().getDayOfYear() == dt.toLocalDateTime().getDayOfYear();
        }
        catch (Exception e) {
            if (Logger2.level() > 0) {
                String tStr = t != null ? t.toString() : null;
                if (tStr == null) {
                	tStr = "NULL";
				}
                String dtMyTzStr = dtMyTz != null ? dtMyTz.toString() : null;
                if (dtMyTzStr == null) {
                	dtMyTzStr = "NULL";
				}
                Logger2.debug("isLocalToday, dt=" + tStr + ", dtMyTz=" + dtMyTzStr, e);
            }
            throw sneakyThrow(e);
        }
    }

    /**
     * Fixed-point iteration: each pass moves julianDay to the current estimate, recomputes the
     * position and event, takes the marker's value as the new estimate and restores julianDay.
     * With zero iterations the estimate is returned unchanged.
     */
    public final double refineTime(double time, int marker, int iterations, BodyCalculator object, int twilight) {
        SunPosition ev;
        double diff = -1.0;
        for (int i = 0; i < iterations; i++) {
            double jdMem = julianDay;
            if (time == -1.0) {
                return time;
            }
            setJulianDay(time);
            MoonPosition time2 = object.compute(julianCenturies, null);
            ev = computeEvent(time2, julianCenturies, julianDay, longitude, latitude, twilight, false);
            diff = Math.abs(time - ev.valueFor(marker));
            time = ev.valueFor(marker);
            setJulianDay(jdMem);
        }
        // 1.1574e-5 days is one second (1 / 86400), so a last change larger than that counts as
        // not converged.
        if (diff > 1.1574074074074073E-5) {
            return -1.0;
        }
        return time;
    }

    public final void setJulianDay(double julianDay) {
        this.julianDay = julianDay;
        // Julian centuries from 2451545.0, shifted by delta T; for example, JD 2451545.0 with
        // deltaT 64 s gives 64 / 86400 / 36525 ≈ 2.03e-8.
        this.julianCenturies = ((julianDay + (deltaT / 86400.0) - 2451545.0) / 36525.0);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
