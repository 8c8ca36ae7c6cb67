/*
 * Mutable holder for one boolean, letting callers share and flip a single flag by reference.
 */
package app.oblanex;

public final class FlagHolder {
    public boolean enabled;
}
