package api;

import cn.s_2;

import xm.a_2;
import xm.n_2;
import xm.x_2;

public final class PropertyReferences {
    /**
     * Holds one entry, at index 0, for the defaultHeaders property whose getter returns a Map.
     */
    public static final s_2[] properties;

    static {
        n_2 reference = new n_2(a_2.a, PropertyReferences.class, "defaultHeaders", "getDefaultHeaders()Ljava/util/Map;", 0);
        s_2[] references = new s_2[]{ x_2.a.d(reference) };
        properties = references;
    }
}
