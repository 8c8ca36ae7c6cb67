package photo;

/**
 * Companion object of {@link PhotoLocation}; no caller uses a member of it.
 */
public final class PhotoLocationCompanion {
}
