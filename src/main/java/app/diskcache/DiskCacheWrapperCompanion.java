package app.diskcache;

/**
 * Companion object of DiskCacheWrapper; it holds no state.
 */
public final class DiskCacheWrapperCompanion {
}
