/*
 * Wraps one DiskLruCache so the flush, read and write coroutine actions share it; the getter
 * returns the same instance the wrapper was built with.
 */
package app.diskcache;

import com.jakewharton.disklrucache.DiskLruCache;

public final  class DiskCacheWrapper {
    public static final DiskCacheWrapperCompanion Companion = new DiskCacheWrapperCompanion();
    public final DiskLruCache diskLruCache;

    public DiskCacheWrapper(DiskLruCache diskLruCache) {
        this.diskLruCache = diskLruCache;
    }

    public final DiskLruCache getDiskLruCache() {
        return this.diskLruCache;
    }


}
