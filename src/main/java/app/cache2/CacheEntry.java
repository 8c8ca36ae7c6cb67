/*
 * Pairs a key with the factory that builds its value; the value stays null until ValueCache first
 * fills it.
 */
package app.cache2;

import kotlin.jvm.functions.Function1;

public final class CacheEntry {
    public Object value;
    public final String key;
    public final Function1 factory;

    public CacheEntry(String key, Function1 factory) {
        this.key = key;
        this.factory = factory;
    }
    
}
