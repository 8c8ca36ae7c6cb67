package app.cache2;

import wm.b_2;

/**
 * value starts null and is filled by ValueCache from factory, called with key.
 */
public final class CacheEntry {
    public Object value;
    public final String key;
    public final b_2 factory;

    public CacheEntry(String key, b_2 factory) {
        this.key = key;
        this.factory = factory;
    }
    
}
