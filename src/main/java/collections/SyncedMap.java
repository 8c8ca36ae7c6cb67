package collections;

import java.util.HashMap;

/**
 * A map that its users guard by synchronizing on this object; they reach the entries through
 * map or through get and remove.
 */
public final class SyncedMap<K, V> {
    public final HashMap<K, V> map;

    public SyncedMap(int initialCapacity) {
        this.map = new HashMap<>(initialCapacity);
    }

    public V get(K key) {
        return map.get(key);
    }

    public V remove(K key) {
        return map.remove(key);
    }
}
