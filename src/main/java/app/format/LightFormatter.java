package app.format;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.util.Locale;

import app.core3.DateUtils2;
import com.drarozo.fotoapp.R;

/**
 * Formats an illuminance for display: mode 1 gives the lux ("1250 lx"), mode 2 the exposure value
 * it gives at ISO 100 ("EV 8.97"), any other mode both ("1250 lx (EV 8.97)").
 */
public final class LightFormatter {

    private LightFormatter() {
    }

    /** The exposure value at ISO 100 of an illuminance, with the meter constant 250: log2(lux / 2.5). */
    public static double toEv(float lux) {
        return Math.log(lux / 2.5d) / Math.log(2.0d);
    }

    public static String format(float lux, Locale locale, int mode) {
        // Below 10 lx one decimal is kept, so dim readings stay readable.
        String luxText = lux < 10f ? String.format(locale, "%.1f lx", lux) : String.format(locale, "%.0f lx", lux);
        String evText = String.format(locale, "EV %.2f", toEv(lux));
        switch (mode) {
            case 1:
                return luxText;
            case 2:
                return evText;
            default:
                return luxText + " (" + evText + ")";
        }
    }

    /**
     * The start-publishing icon: the publish button tinted with the theme's colorPrimaryDark, as
     * the discover button is; null when the drawable can't be loaded.
     */
    public static Drawable createPublishIcon(Context context) {
        Drawable icon = DateUtils2.loadDrawable(context, R.drawable.icon_publishButton);
        if (icon != null) {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
            icon.setColorFilter(new PorterDuffColorFilter(value.data, PorterDuff.Mode.SRC_IN));
        }
        return icon;
    }
}
