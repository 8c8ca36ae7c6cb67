package app.work;

import java.util.List;
import java.util.Objects;

/**
 * Small static helpers shared across the app: string joining for URLs and log messages, null
 * checks of enums kept as int codes (0 stands for null), hash folding and interpolation.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    /** Joins the string forms of both arguments; a null gives "null". */
    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /** Joins the string forms of the three arguments; a null gives "null". */
    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    /** Throws a NullPointerException naming the parameter when the enum code is 0 (null). */
    public static void checkNotNull(int code, String name) {
        if (code == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    /**
     * Name of a logging button press code: 1 is the start/pause button and 2 the stop button.
     * Any other code is given as its number.
     */
    public static String nameOf(int pressed) {
        switch (pressed) {
            case 1:
                return "START_PAUSE_BUTTON";
            case 2:
                return "STOP_BUTTON";
            default:
                return String.valueOf(pressed);
        }
    }

    /**
     * Linear interpolation: (to - from) * fraction + start. With start equal to from, a fraction
     * of 0 gives from and 1 gives to.
     */
    public static float interpolate(float to, float from, float fraction, float start) {
        return (to - from) * fraction + start;
    }

    /** The element at position count from the end: 1 gives the last element. */
    public static Object getAt(List list, int count) {
        return list.get(list.size() - count);
    }

    /** Adds the field's hash (0 for null) to the running hash, then multiplies by multiplier. */
    public static int combineHash(Object field, int hash, int multiplier) {
        return (hash + Objects.hashCode(field)) * multiplier;
    }
}
