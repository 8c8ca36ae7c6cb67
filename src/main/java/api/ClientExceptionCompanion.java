package api;

/**
 * Companion of ClientException.
 */
public final class ClientExceptionCompanion {
}
