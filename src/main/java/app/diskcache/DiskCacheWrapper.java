package app.diskcache;

/**
 * Holds the disk cache shared by the string and flush actions.
 */
public final  class DiskCacheWrapper {
    public static final DiskCacheWrapperCompanion Companion = new DiskCacheWrapperCompanion();
    public final vd.d_2 diskLruCache;

    public DiskCacheWrapper(vd.d_2 diskLruCache) {
        this.diskLruCache = diskLruCache;
    }

    public final vd.d_2 getDiskLruCache() {
        return this.diskLruCache;
    }


}
