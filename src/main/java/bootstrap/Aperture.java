package bootstrap;

import android.content.Context;

import com.google.android.play.core.splitcompat.SplitCompat;

/**
 * Makes the installed feature splits available to the application right after its base context
 * is attached.
 */
public final class Aperture {

    private Aperture() {
    }

    /** Returns whether the splits could be installed into the given context. */
    public static boolean install(Context context) {
        return SplitCompat.install(context);
    }
}
