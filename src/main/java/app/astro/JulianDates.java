package app.astro;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import logging.Logger2;

public final class JulianDates {

    /**
     * Converts a Julian day to a date-time in UTC.
     *
     * @param companion the companion instance
     * @param julianDay the Julian day
     * @return the date-time in UTC, or null for -1.0 or when no date-time can be built
     */
    public static ZonedDateTime toDateTime(JulianDates companion,
            double julianDay) {
        try {
            ZonedDateTime zdt = null;
            // A Julian day of -1.0 marks a missing value and yields null without any conversion.
            if (julianDay != -1.0) {

                // days dropped by the Gregorian calendar reform
                if (julianDay < 2299160.0
                        && julianDay >= 2299150.0) {
                    // This is not turned into null: the outer catch rethrows it unchecked through
                    // sneakyThrow.
                    throw new Exception("invalid julian day " + julianDay
                            + ". This date does not exist.");
                }

                // Julian days begin at noon, so adding 0.5 moves the day boundary to midnight.
                // Example: 2451545.0 gives a = 2451545 and fraction 0.5, and ends as
                // 2000-01-01T12:00Z.
                double shifted = 0.5 + julianDay;
                double a = Math.floor(shifted);
                double fraction = shifted - a;
                // The Gregorian correction applies only from 2299161 on; earlier days use the
                // Julian calendar.
                if (a >= 2299161.0) {
                    int center = (int) ((a - 1867216.25) / 36524.25);
                    a += (double) (center + 1 - center / 4);
                }

                double b = a + 1524;

                int century = (int) ((b - 122.1) / 365.25);

                int c = (int) (century * 365.25);

                int month = (int) ((b - c) / 30.6001);

                double remainder = fraction + b - c - (int) (month * 30.6001);

                int day = (int) (remainder);

                month -= month > 13.5 ? 13 : 1;

                century -= month > 2.5 ? 4716 : 4715;

                double time = (remainder - day) * 86400.0 / 3600.0;
                int hour = (int) time;
                time = 60.0 * (time - hour);
                int minute = (int) time;
                time = 60.0 * (time - minute);
                // Seconds are truncated and nanoseconds are set to 0.
                int second = (int) time;
                try {
                    zdt = ZonedDateTime.of(
                            century, month, day, hour, minute, second, 0, ZoneOffset.UTC);
                }
                catch (Exception e) {
                    // A date-time that ZonedDateTime rejects is only logged, and zdt stays null.
                    if (Logger2.level() > 0) {
                        Logger2.debug(("getSeriesDateTime: jd=" + julianDay + ", mdt=null, exception= " + e),
                                e);
                    }
                }

            }
            return zdt;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Normalizes an angle into the range [0, 2π).
     *
     * @param companion the companion instance
     * @param radians An angle, in radians
     * @return The angle, adjusted to be within the range
     */
    public static double wrapRadians(JulianDates companion,
            double radians) {
        // Values in [-2π, 0) skip this block and get 2π added once. NaN passes through and is
        // returned as NaN.
        if (!(radians < 0.0) || !(radians >= -6.283185307179586)) {
            if (radians >= 6.283185307179586 && radians < 12.566370614359172) {
                radians -= 6.283185307179586;
                return radians;
            }
            if (radians >= 0.0 && radians < 6.283185307179586) {
                return radians;
            }
            // General case: subtract whole turns, since 0.15915494309189535 is 1/(2π). Example:
            // 20.0 loses 3 turns and becomes about 1.1504.
            radians -= Math.floor(0.15915494309189535 * radians) * 6.283185307179586;
            // Rounding can leave a tiny negative result, which falls through to the final +2π.
            if (!(radians < 0.0)) {
                return radians;
            }
        }
        radians += 6.283185307179586;
        return radians;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
