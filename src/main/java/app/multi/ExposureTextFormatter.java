package app.multi;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

import app.exposure3.IsoValue;

/**
 * Writes exposure values (EV) as text: the number, e.g. "3" or "+1.5 EV", and the description of
 * the light situation that belongs to a whole EV step.
 */
public final class ExposureTextFormatter {
    private ExposureTextFormatter() {
    }

    /**
     * An EV with at most one decimal; a whole number is written without decimals. With plusSign a
     * positive value gets a "+", with showUnit " EV" follows, and suffix (if any) ends the text.
     */
    public static String format(Context context, double ev, boolean plusSign, boolean showUnit, CharSequence suffix) {
        double rounded = Math.round(ev * 10.0) / 10.0;
        String number = rounded == Math.rint(rounded)
                ? Long.toString((long) rounded)
                : String.format(Locale.getDefault(), "%.1f", rounded);
        StringBuilder sb = new StringBuilder();
        if (plusSign && rounded > 0) {
            sb.append('+');
        }
        sb.append(number);
        if (showUnit) {
            sb.append(" EV");
        }
        if (suffix != null) {
            sb.append(suffix);
        }
        return sb.toString();
    }

    public static void setEvText(Context context, TextView view, double ev, boolean plusSign, boolean showUnit, CharSequence suffix) {
        view.setText(format(context, ev, plusSign, showUnit, suffix));
    }

    /**
     * The description of the EV step, or nothing when the value has none.
     */
    public static void showEvText(Context context, TextView view, IsoValue ev) {
        view.setText(ev == null || ev.descriptionResId == 0 ? "" : context.getString(ev.descriptionResId));
    }

    public static void showEvValue(Context context, TextView view, IsoValue ev) {
        view.setText(ev == null ? "" : format(context, ev.value, false, false, null));
    }
}
