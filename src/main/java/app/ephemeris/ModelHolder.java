/*
 * Returns the shared EphemerisManager.instance, or throws UninitializedPropertyAccessException
 * naming model while it is unset, so it may only be called once the manager is in place.
 */
package app.ephemeris;

import kotlin.jvm.internal.Intrinsics;

public final class ModelHolder {
    public static EphemerisManager getModel() {
        EphemerisManager ephemerisManager = EphemerisManager.instance;
        if (ephemerisManager != null) {
            return ephemerisManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        // Reached only if throwUninitializedPropertyAccessException returns. It then throws NullPointerException.
        throw null;
    }
}
