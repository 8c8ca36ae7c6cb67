package app.tracking3;

/**
 * Companion object of {@link GpxWriter}; no caller uses a member of it.
 */
public final class GpxWriterCompanion {
}
