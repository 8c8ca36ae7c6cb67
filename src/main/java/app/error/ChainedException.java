/*
 * Checked exception that carries a message and a cause, both passed straight to Exception.
 */
package app.error;

public final class ChainedException extends Exception {
    public ChainedException(String str, Throwable th) {
        super(str, th);
    }
}
