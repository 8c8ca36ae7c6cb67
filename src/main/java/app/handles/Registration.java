package app.handles;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import o.e_2;

import app.creators.b_2;
import app.creators.c_2;
import app.creators.d_2;
import app.creators.f_2;

import v6.i_2;
import v6.j_2;

/**
 * Group of markers added through a {@link CallbackRouter}. Keeps the markers it added so
 * they can be removed together, and holds the listeners the router forwards their
 * callbacks to.
 */
public final class Registration {
    public final CallbackRouter router;
    public final e_2 cache;
    public b_2 enterListener;
    public d_2 hitListener;
    public c_2 exitListener;
    public final LinkedHashSet handles;

    public Registration(CallbackRouter router) {
        this.router = router;
        // The router is also the e_2 whose map in c links each marker to its registration.
        this.cache = router;
        this.handles = new LinkedHashSet<>();
    }

    /**
     * Adds a marker built from [options] to the map, tracks it here and maps it to this
     * registration in the router.
     */
    public final i_2 register(j_2 options) {
        // The router's a must already be set, since it builds the marker.
        f_2 host = (f_2) router.a;
        i_2 handle = host.a(options);
        // Tracked in both places: the set drives unregisterAll, and the map lets the router find
        // this registration.
        handles.add(handle);
        ((Map) cache.c).put(handle, this);
        return handle;
    }

    /**
     * Removes every marker this registration added and drops them from the router's map.
     */
    public final void unregisterAll() {
        Iterator<i_2> it = handles.iterator();
        while (it.hasNext()) {
            i_2 handle = it.next();
            cache.o(handle);
            ((Map) cache.c).remove(handle);
        }
        // Cleared once after the loop; the loop itself only reads the set.
        handles.clear();
    }
}
