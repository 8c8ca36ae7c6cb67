package app.diskcache;

import android.util.LruCache;

import xm.l_2;

/**
 * Builds a new LruCache on each b() call. cacheSize counts entries, since sizeOf is not
 * overridden.
 */
public final class LruCacheFactory extends l_2 implements wm.a_2 {
        public final int cacheSize;

        public LruCacheFactory(int cacheSize){
            super(0);
            this.cacheSize = cacheSize;
        }

        @Override
        public Object b()
        {
            return new LruCache(this.cacheSize);
        }
    }
