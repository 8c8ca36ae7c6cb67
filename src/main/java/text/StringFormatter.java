package text;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Locale;

/**
 * String building and formatting helpers shared by many classes.
 */
public final class StringFormatter {
    /** Names of the widget indicator states 1 to 6, in the order of their indicator colours. */
    private static final String[] STATE_NAMES = {
            "DISABLED", "ENABLED", "TURNING_ON", "TURNING_OFF", "UNKNOWN", "INTERMEDIATE"};

    private StringFormatter() {
    }

    /** The string forms of the parts, one after the other; e.g. ("id=", 5) gives "id=5". */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** Appends value and suffix to the builder and returns the whole text, as toString() ends. */
    public static String appendAndBuild(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /** String.format with the first count arguments; expression only names the call. */
    public static String format(Object[] args, int count, Locale locale, String format, String expression) {
        return String.format(locale, format, Arrays.copyOf(args, count));
    }

    /**
     * The app's default preferences (the file that preference screens write), after checking that
     * the parameter called name is not null.
     */
    public static SharedPreferences getPreferences(Object parameter, String name, Context context, int mode) {
        checkNotNull(parameter, name);
        return context.getSharedPreferences(context.getPackageName() + "_preferences", mode);
    }

    /** Name of a widget indicator state (1 to 6). */
    public static String stateName(int state) {
        return STATE_NAMES[state - 1];
    }

    private static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name == null ? null : name + " must not be null");
        }
    }
}
