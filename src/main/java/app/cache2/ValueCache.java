/*
 * Keeps named CacheEntry objects in insertion order and builds each value lazily through its
 * factory.
 */
package app.cache2;

import java.util.LinkedHashMap;

public final class ValueCache {

    public final LinkedHashMap entries;

    public ValueCache() {
        entries = new LinkedHashMap();
    }

    public void register(CacheEntry entry) {
        // Registering a second entry with the same key replaces the first.
        entries.put(entry.key, entry);
    }

    // creates the value on first access and keeps it in the entry
    public Object getOrCreate(String name) {
        CacheEntry entry = (CacheEntry)entries.get(name);
        Object value = null;
        if (entry != null) {
            value = entry.value;
            // If the factory returns null, the value stays unset and the factory runs again on the
            // next call. An unregistered name returns null.
            if (value == null) {
                value = entry.factory.invoke(entry.key);
                entry.value = value;
            }
        }
        return value;
    }

}
