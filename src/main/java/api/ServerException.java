/*
 * Unchecked exception carrying only a message, with its own Companion instance and
 * serialVersionUID.
 */
package api;

public final class ServerException extends RuntimeException {
    public static final ServerExceptionCompanion Companion = new ServerExceptionCompanion();

    private static final long serialVersionUID = 456L;

    public ServerException(String message) {
        super(message);
    }
}
