/*
 * Holds localized short-style formatters for date, time and date-time, built once when the class
 * loads. It formats the date or time part of a ZonedDateTime in that value's own zone. The locale
 * is the default one at class load and does not follow later locale changes.
 */
package app.ui;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import kotlin.jvm.internal.Intrinsics;

public final class DateTimeFormats
{
    public static final DateTimeFormatter dateTimeFormatter;
    public static final DateTimeFormatter shortDateFormatter;
    public static final DateTimeFormatter shortTimeFormatter;

    static
    {
        FormatStyle shortFormatStyle = FormatStyle.SHORT;

        DateTimeFormatter localizedShortDateFormat = DateTimeFormatter.ofLocalizedDate(shortFormatStyle);
        shortDateFormatter = localizedShortDateFormat;

        DateTimeFormatter localizedShortTimeFormat = DateTimeFormatter.ofLocalizedTime(shortFormatStyle);
        shortTimeFormatter = localizedShortTimeFormat;

        DateTimeFormatter.ofPattern("HH:mm");
        // SHORT is used for both the date part and the time part of the combined formatter.
        dateTimeFormatter = DateTimeFormatter.ofLocalizedDateTime(shortFormatStyle, shortFormatStyle);
    }

    public static final String formatDate(ZonedDateTime date)
    {
        // The zone is read before the argument's null check, so a null date fails at getZone.
        ZoneId tz = date.getZone();
        Intrinsics.checkNotNullExpressionValue(tz, "c.zone");
        Intrinsics.checkNotNullParameter(date, "c");

        // Applying the value's own zone leaves its local fields unchanged, so the printed date is
        // the one the value already carries.
        return date.format(shortDateFormatter.withZone(tz));
    }

    public static final String formatTime(ZonedDateTime date)
    {
        ZoneId tz = date.getZone();
        Intrinsics.checkNotNullExpressionValue(tz, "c.zone");
        Intrinsics.checkNotNullParameter(date, "c");
        return date.format(shortTimeFormatter.withZone(tz));
    }
}
