/*
 * Keeps its own copy of a Bundle. The constructor clones the Bundle it is given, so later changes
 * to the caller's Bundle don't reach this holder.
 */
package app.core2;

import android.os.Bundle;

import app.perf.logging.PerfLogger;

public final class BundleHolder {
    public static final PerfLogger logger = PerfLogger.getInstance();
    public final Bundle bundle;

    public BundleHolder() {
        this(new Bundle());
    }

    public BundleHolder(Bundle bundle) {
        this.bundle = (Bundle) bundle.clone();
    }
}
