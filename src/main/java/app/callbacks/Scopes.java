/*
 * Holds one StartupCallbacks instance, created when the class loads and then shared.
 */
package app.callbacks;

import callbacks2.StartupCallbacks;

public abstract class Scopes {
    public static final StartupCallbacks DEFAULT = new StartupCallbacks();
}
