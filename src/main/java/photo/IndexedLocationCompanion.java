package photo;

/**
 * Companion object of {@link IndexedLocation}; no caller uses a member of it.
 */
public final class IndexedLocationCompanion {
}
