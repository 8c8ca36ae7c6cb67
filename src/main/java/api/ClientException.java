/*
 * Unchecked exception carrying only a message, with a static Companion instance and fixed
 * serialVersionUID.
 */
package api;

public final class ClientException extends RuntimeException {
    public static final ClientExceptionCompanion Companion = new ClientExceptionCompanion();

    private static final long serialVersionUID = 123L;

    public ClientException(String message) {
        super(message);
    }
}
