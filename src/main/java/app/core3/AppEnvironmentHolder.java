package app.core3;

import coroutines.Preconditions;

public final class AppEnvironmentHolder {
    public static AppEnvironment getAppEnvironment() {
        AppEnvironment env = AppEnvironment.instance;
        if (env == null) {
            Preconditions.throwUninitialized("ourAppEnvironment");
            // If throwUninitialized ever returns, this throws NullPointerException, so null is
            // never returned.
            throw null;
        }

        return env;

    }
}
