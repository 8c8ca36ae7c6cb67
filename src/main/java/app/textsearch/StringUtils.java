package app.textsearch;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * String helpers with the meaning of Kotlin's String extensions that the callers were written
 * against (kotlin.text): delimiters are literal, comparisons of names ignore case.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Compares two names ignoring case, as String.compareTo(other, ignoreCase = true). */
    public static int compare(String a, String b) {
        return StringsKt.compareTo(a, b, true);
    }

    /** A hash that agrees with compare: names equal but for case hash alike. */
    public static int hashIgnoreCase(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); i++) h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        return h;
    }

    public static int compareStrings(String a, String b) {
        return compare(a, b);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return StringsKt.equals(a, b, true);
    }

    public static boolean isEqual(String a, String b) {
        return StringsKt.equals(a, b, false);
    }

    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    /** Last index of ch; startIndex and the default mask stand for lastIndexOf(ch) with its defaults. */
    public static int lastIndexOf(String text, char ch, int startIndex, int defaultsMask) {
        return StringsKt.lastIndexOf(text, ch, (defaultsMask & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex, false);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String replace(String text, char oldChar, char newChar) {
        return StringsKt.replace(text, oldChar, newChar, false);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** Fails for a negative limit, as split's limit check. */
    public static void validateIndex(int limit) {
        StringsKt.requireNonNegativeLimit(limit);
    }
}
