package bitmapcache;

/**
 * Companion object of BitmapCache; it holds no state.
 */
public final class BitmapCacheCompanion {
}
