package app.core;

import android.util.LruCache;

/**
 * The cache of ephemeris results that app.astro.CelestialCalc shares between its instances.
 */
public final class CelestialCache {
    /** Entries kept when the constructor is given 0. */
    public static final int DEFAULT_SIZE = 50;

    public final LruCache<String, Object> lruCache;

    public CelestialCache(int maxSize) {
        this.lruCache = new LruCache<>(maxSize > 0 ? maxSize : DEFAULT_SIZE);
    }
}
