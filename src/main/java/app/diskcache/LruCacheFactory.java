/*
 * Creates a new in-memory LruCache with the stored capacity on each invoke; LruCache rejects a
 * capacity of zero or less with IllegalArgumentException.
 */
package app.diskcache;

import android.util.LruCache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LruCacheFactory extends Lambda implements Function0 {
        public final int cacheSize;

        public LruCacheFactory(int cacheSize){
            super(0);
            this.cacheSize = cacheSize;
        }

        @Override
        public Object invoke()
        {
            return new LruCache(this.cacheSize);
        }
    }
