/*
 * Holds the default validate and merge functions, both taken from the shared CacheLambda
 * instances.
 */
package app.cache2;

import kotlin.jvm.functions.Function2;

public final class CacheDefaults {

    public Function2 validate;

    public Function2 merge;

    public CacheDefaults() {
        validate = CacheLambda.VALIDATE;
        merge = CacheLambda.MERGE;
    }

}
