/*
 * Wraps a failure while initializing a StaticLayout as a checked exception, keeping the original
 * as cause.
 */
package app.delegates;

public final class StaticLayoutException extends Exception {
    public StaticLayoutException(Exception e) {
        // A null cause message is appended as the text "null".
        super("Error thrown initializing StaticLayout " + e.getMessage(), e);
    }
}
