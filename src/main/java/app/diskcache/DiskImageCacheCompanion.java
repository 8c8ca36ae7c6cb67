package app.diskcache;

/**
 * Companion object of DiskImageCache; it holds no state.
 */
public final class DiskImageCacheCompanion {
}
