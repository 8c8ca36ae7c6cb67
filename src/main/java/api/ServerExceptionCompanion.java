package api;

/**
 * Companion of ServerException.
 */
public final class ServerExceptionCompanion {
}
