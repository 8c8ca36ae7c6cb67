/*
 * Wraps an Android Context and adds a mutable static instance slot, a label string and a shared
 * AppContextWrapperCompanion.
 */
package app.help3;

import android.content.Context;
import android.content.ContextWrapper;

public final class AppContextWrapper extends ContextWrapper {
    public static AppContextWrapper instance;
    public String label;

    public AppContextWrapper(Context base) {
        super(base);
    }

    public static final AppContextWrapperCompanion Companion = new AppContextWrapperCompanion();
}
