/*
 * Ties an EntryStore to an untyped list of paths that starts out holding the single path given at
 * construction.
 */
package app.cache;

import java.util.ArrayList;

import store.EntryStore;

public final class PathEntry {
    public final EntryStore  cache;
    public final ArrayList items = new ArrayList();

    public PathEntry(EntryStore cache, String path) {
        this.cache = cache;
        items.add(path);
    }
}
