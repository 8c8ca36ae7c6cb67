/*
 * Builds per-hint preference keys and shows "got it" dialogs for numbered hints. formatGotItText
 * renders a hint number as "gotit <n>" with Locale.US, so the key does not change with the device
 * locale, and prefKey returns that same text. showGotIt resolves two string resources and passes
 * them, with the other arguments, to an ApertureSpinner built with 14, then returns its showDialog
 * result. show only forwards to showGotIt.
 */
package app.help3;

import android.content.Context;

import app.core3.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import text.StringFormatter;
import app.widget.ApertureSpinner;

import java.util.Locale;

public abstract class GotItDialogs {
    public static final int defaultValue;
    public static final int FLAGS = 0;
    public static final int mode = 0;
    public static final int state = 0;

    static {
        defaultValue = 0;
        // Touches AppConfig's companion while this class initialises; the int constants above are
        // all zero.
        AppConfig.Companion.getClass();
    }

    public static String formatGotItText(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Locale locale = Locale.US;
        // Example: i = 5 yields "gotit 5".
        return StringFormatter.format(new Object[]{Integer.valueOf(i)}, 1, locale, "gotit %d", "format(locale, format, *args)");
    }

    public static boolean showGotIt(Context context, int i, int i2, int i3, Integer num, String str, Function1 function1) {
        Intrinsics.checkNotNullParameter(context, "context");
        // i2 and i3 are string resource ids resolved here. i, num, str and function1 pass through
        // unchanged, followed by a trailing null.
        return new ApertureSpinner(context, 14).showDialog(i, context.getResources().getString(i2), context.getResources().getString(i3), num, str, function1, null);
    }

    /** The key under which the "GotItDisplay" preferences keep that hint i was confirmed. */
    public static String prefKey(Context context, int i) {
        return formatGotItText(context, i);
    }

    public static boolean show(Context context, int i, int i2, int i3, Integer num, String str, Function1 function1) {
        return showGotIt(context, i, i2, i3, num, str, function1);
    }
}
