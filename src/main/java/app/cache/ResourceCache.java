/*
 * Holds shared cache state as public fields with no methods, so callers read and update the maps,
 * key sets and dirty flag directly; the WeakHashMap drops an entry once its key is no longer
 * strongly referenced elsewhere.
 */
package app.cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

public final class ResourceCache {
    public final HashMap pageMap = new HashMap();
    public final HashMap tileMap = new HashMap();
    public final HashMap thumbnailMap = new HashMap();
    public final HashSet pendingKeys = new HashSet();
    public final HashSet loadedKeys = new HashSet();
    public final HashSet failedKeys = new HashSet();
    public final HashMap listenerMap = new HashMap();
    public final WeakHashMap weakCache = new WeakHashMap();

    public boolean dirty;
}
