/*
 * Formats a whole number of seconds as short text in the US locale. At one hour or more it shows
 * hours and rounded minutes, followed by the raw seconds. Below an hour it shows minutes and the
 * leftover seconds.
 */
package app.exposure3;

import java.util.Arrays;
import java.util.Locale;

/**
 * Utility for formatting durations in various human-readable formats.
 */
public final class DurationFormatter {

    /** Formats a duration given in seconds. */
    public static final String formatDuration(DurationFormatter formatter, int seconds) {
        int hr;
        int min;
        String formatted;
        if (seconds >= 3600) {
            hr = seconds / 3600;
            // Minutes are rounded from the seconds left after whole hours. For example, 7170
            // leaves 3570, which is 59.5 minutes and rounds to 60.
            min = (int)Math.round((seconds - hr*3600)/60.0);
            // Carries 60 rounded minutes into the hour, so 7170 prints "2 hr (7170sec)".
            if (min == 60) { hr++; min = 0; }
            Locale locale = Locale.US;

            String format;
            if (min == 0) {
                format = "%d hr (%dsec)";
                Object[] args = new Object[]{hr, seconds};
                formatted = String.format(locale, format, Arrays.copyOf(args, args.length));
            } else {
                format = "%dh %d' (%dsec)";
                Object[] args = new Object[]{hr, min, seconds};
                formatted = String.format(locale, format, Arrays.copyOf(args, args.length));
            }
        } else {
            // Below an hour, hr holds whole minutes and min holds leftover seconds. For example,
            // 125 gives "2' 5" (125sec)".
            hr = seconds / 60;
            min = seconds % 60;
            Locale locale = Locale.US;
            String format;
            // Whole minutes such as 120 print "2 min", with no seconds.
            if (min == 0) {
                format = "%d min";
                Object[] args = new Object[]{hr};
                formatted = String.format(locale, format, Arrays.copyOf(args, args.length));
            } else {
                format = "%d' %d\" (%dsec)";
                Object[] args = new Object[]{hr, min, seconds};
                formatted = String.format(locale, format, Arrays.copyOf(args, args.length));
            }
        }
        return formatted;
    }

}
