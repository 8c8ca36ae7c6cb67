package media;

/**
 * Companion object of {@link MediaItem}; no caller uses a member of it.
 */
public final class MediaItemCompanion {
}
