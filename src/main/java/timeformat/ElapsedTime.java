/*
 * Splits a millisecond Duration into days, hours, minutes, seconds and tenths. format renders them
 * compactly, dropping leading units that are zero, and toString renders a fixed colon-separated
 * string.
 */
package timeformat;

import text.StringFormatter;

import java.time.Duration;

import java.util.Locale;

public final class ElapsedTime {
    public Duration duration;

    public ElapsedTime(long ms) {
        duration = Duration.ofMillis(ms);
    }

    // Leading units that are zero are left out of the pattern; seconds are shown with tenths
    public final String format() {
        int days = days();
        int hours = hours();
        int minutes = minutes();
        // Positional specifiers let pieces be dropped while all five values are still passed. For
        // example, 45,678 ms gives 0 days, hours and minutes, so only the seconds piece is used,
        // with seconds 45 and tenths 678/100 = 6.
        String pattern = StringFormatter.appendAndBuild(new StringBuilder().append(days == 0 ? "" : "%1$dd ")
                        .append(days == 0 && hours == 0 ? "" : "%2$dh "),
                days == 0 && hours == 0 && minutes == 0 ? "" : "%3$d' ", "%4$d.%5$d\"");

        return String.format(Locale.getDefault(), pattern, days(), hours(), minutes(), seconds(), millis() / 100);
    }

    public final int days() {
        return (int) duration.toDays();
    }

    public final int hours() {
        // Each unit is the remainder within the next larger unit. A negative duration can yield
        // negative parts, since Java's % keeps the sign.
        return (int) duration.toHours() % 24;
    }

    public final int millis() {
        return (int) (duration.toMillis() % 1000L);
    }

    public final int minutes() {
        return (int) duration.toMinutes() % 60;
    }

    public final int seconds() {
        return (int) duration.getSeconds() % 60;
    }

    @Override
    public final String toString() {
        // Always shows all five parts without padding, e.g. 3,723,450 ms gives 0:1:2:3.4.
        return String.format(Locale.getDefault(), "%d:%d:%d:%d.%d", days(), hours(), minutes(), seconds(), millis() / 100);
    }

    public ElapsedTime() { duration = Duration.ZERO; }

    public final int getDays() { return days(); }

    public final int getHours() { return hours(); }

    public final int getMinutes() { return minutes(); }

    public final int getSeconds() { return seconds(); }
}
