/*
 * Returns the AppEnvironment that the most recent AppEnvironment constructor stored, and throws an
 * uninitialized-property exception when none has been built yet.
 */
package app.core3;

import kotlin.jvm.internal.Intrinsics;

public final class AppEnvironmentHolder {
    public static AppEnvironment getAppEnvironment() {
        AppEnvironment env = AppEnvironment.instance;
        if (env == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ourAppEnvironment");
            throw null;
        }

        return env;

    }
}
