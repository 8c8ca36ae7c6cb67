package app.tracking3;

/**
 * Companion object of {@link SessionLogger}; no caller uses a member of it.
 */
public final class LoggerCompanion {
}
