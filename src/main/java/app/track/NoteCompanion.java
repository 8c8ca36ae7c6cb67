package app.track;

/**
 * Companion object of {@link Note}; no caller uses a member of it.
 */
public final class NoteCompanion {
}
