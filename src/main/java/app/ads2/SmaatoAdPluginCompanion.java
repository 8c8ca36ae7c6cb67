package app.ads2;

/**
 * Companion of SmaatoAdPlugin; it holds no state.
 */
public final class SmaatoAdPluginCompanion {
}
