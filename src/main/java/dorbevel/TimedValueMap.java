package dorbevel;

import java.io.Serializable;
import java.util.HashMap;

/** Maps keys to their latest timestamped value. */
public final class TimedValueMap implements Serializable {
    public HashMap entries = new HashMap();

    public final void putIfNewer(String key, Float value, long timeMs) {
        HashMap map = this.entries;
        TimedValue prev = (TimedValue) map.get(key);
        // An equal timestamp replaces the entry and an older one is ignored.
        if (prev == null || timeMs >= prev.timestamp)
            map.put(key, new TimedValue(value, timeMs));
    }
}
