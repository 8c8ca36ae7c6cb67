package app.cache2;

import wm.c_2;

public final class CacheDefaults {

    public c_2 validate;

    public c_2 merge;

    /**
     * By default, merge keeps the cached value and validate answers false.
     */
    public CacheDefaults() {
        validate = CacheLambda.VALIDATE;
        merge = CacheLambda.MERGE;
    }

}
