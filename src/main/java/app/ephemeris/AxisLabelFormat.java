/*
 * Turns plot axis values into label text for androidplot. The constructor picks the formatter once
 * from kind, and format switches on the same kind. Kind 0 adds a seconds value to today's midnight
 * and prints the two-digit hour. Kind 1 maps a Double exponent to a whole number. Parsing label
 * text back into a value is not supported.
 */
package app.ephemeris;

import kotlin.jvm.internal.Intrinsics;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import app.camera.NumericUtils;

import app.core3.DateUtils2;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public final class AxisLabelFormat extends Format {
    // Kind 0 formats seconds since the start of the day as hour of day
    public final int kind;

    public AxisLabelFormat(int i) {
        this.kind = i;
        if (i != 1) {
            this.formatter = DateTimeFormatter.ofPattern("HH");
        } else {
            this.formatter = new DecimalFormat("0");
        }
    }
    /**
     * Holds a DateTimeFormatter for every kind but 1 and a DecimalFormat for kind 1; format casts
     * it to match the branch it takes.
     */
    public final Object formatter;

    @Override // java.text.Format
    public final StringBuffer format(Object obj, StringBuffer stringBuffer, FieldPosition fieldPosition) {
        int i = this.kind;
        Object obj2 = this.formatter;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(obj, "obj");
                Intrinsics.checkNotNullParameter(stringBuffer, "toAppendTo");
                Intrinsics.checkNotNullParameter(fieldPosition, "pos");
                long longValue = ((Number) obj).longValue();
                // Midnight comes from the current date in the system default zone, and only the
                // hour of the result is printed; e.g. 7200 prints 02.
                ZonedDateTime now = ZonedDateTime.now();
                Intrinsics.checkNotNullExpressionValue(now, "now()");
                stringBuffer.append(DateUtils2.startOfDay(now).plusSeconds(longValue).format((DateTimeFormatter) obj2));
                return stringBuffer;
            default:
                Intrinsics.checkNotNullParameter(obj, "o");
                Intrinsics.checkNotNullParameter(stringBuffer, "stringBuffer");
                Intrinsics.checkNotNullParameter(fieldPosition, "fieldPosition");
                if (obj instanceof Double) {
                    int i2 = NumericUtils.ZERO;
                    // Shows 2.5 × 2^x rounded by the "0" pattern, which rounds half-even: x = 2
                    // gives 10, and x = 0 gives 2.5, printed as 2. Any value that is not a Double,
                    // even an Integer, prints n/a.
                    stringBuffer.append(((DecimalFormat) obj2).format(Math.pow(2.0d, ((Number) obj).doubleValue()) * 2.5d));
                    break;
                } else {
                    stringBuffer.append("n/a");
                    break;
                }
        }
        return stringBuffer;
    }

    @Override // java.text.Format
    public final Object parseObject(String str, ParsePosition parsePosition) {
        // Both kinds return null without moving the position, which Format treats as a failed
        // parse.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "source");
                Intrinsics.checkNotNullParameter(parsePosition, "pos");
                return null;
            default:
                Intrinsics.checkNotNullParameter(str, "s");
                Intrinsics.checkNotNullParameter(parsePosition, "parsePosition");
                return null;
        }
    }
}
