package app.core3;

/**
 * Companion of AppConfig; it holds no state of its own.
 */
public final class AppConfigCompanion {
}
