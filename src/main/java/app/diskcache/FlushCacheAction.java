package app.diskcache;

import km.z_2;

import mp.d0_2;

/**
 * Coroutine body that empties the disk cache while keeping its size limit.
 */
public final class FlushCacheAction extends qm.i_2 implements wm.c_2 {
    public final DiskCacheWrapper cache;

    public FlushCacheAction(DiskCacheWrapper cache, om.f_2 e) {
        super(2, e);
        this.cache = cache;
    }

    @Override
    public final om.f_2 create(Object v, om.f_2 e) {
        return new FlushCacheAction(this.cache, e);
    }

    @Override
    public final Object invoke(Object v, Object v1) {
        return ((FlushCacheAction)this.create((d0_2)v, (om.f_2)v1)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        pm.a_2 coroutineSuspended = pm.a_2.COROUTINE_SUSPENDED;
        w4.a_2.Q($result);
        vd.d_2 diskLruCache = this.cache.getDiskLruCache();
        long maxSize;
        // The limit is read under the cache's lock, so the restored value is the one in force.
        synchronized(diskLruCache) {
            maxSize = diskLruCache.E;
        }
        // Shrink the limit to zero so the flush evicts every entry, then restore it.
        DiskCacheWrapper diskCacheWrapper = this.cache;
        diskCacheWrapper.getDiskLruCache().c0(0L);
        diskCacheWrapper.getDiskLruCache().flush();
        // If flush throws, this line is skipped and the limit remains zero.
        diskCacheWrapper.getDiskLruCache().c0(maxSize);

        return z_2.a;
    }
}
