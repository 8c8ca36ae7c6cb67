package cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A cache whose entries are found first by the hash of their key, then by the key itself. Each
 * hash holds the entries that share it, in the order they came.
 */
public final class HashCache {
    private final HashMap<Integer, List<Object[]>> buckets = new HashMap<>();

    /**
     * The value stored for key under hash, searching that hash's entries from index start on, or
     * null when there is none.
     */
    public synchronized Object lookup(int hash, int start, Object key) {
        List<Object[]> bucket = this.buckets.get(hash);
        if (bucket == null) {
            return null;
        }
        for (int i = Math.max(start, 0); i < bucket.size(); i++) {
            Object[] entry = bucket.get(i);
            if (entry[0] == key || (key != null && key.equals(entry[0]))) {
                return entry[1];
            }
        }
        return null;
    }
}
