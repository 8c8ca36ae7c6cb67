/*
 * Empties a shared DiskLruCache as a coroutine body without closing it. invoke builds a fresh
 * instance bound to the given continuation and runs invokeSuspend at once. The body has no
 * suspension point, so it finishes within that call and returns Unit.
 */
package app.diskcache;

import com.jakewharton.disklrucache.DiskLruCache;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlushCacheAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DiskCacheWrapper cache;

    public FlushCacheAction(DiskCacheWrapper cache, Continuation e) {
        super(2, e);
        this.cache = cache;
    }

    @Override
    public final Continuation create(Object v, Continuation e) {
        return new FlushCacheAction(this.cache, e);
    }

    @Override
    public final Object invoke(Object v, Object v1) {
        return ((FlushCacheAction)this.create((CoroutineScope)v, (Continuation)v1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure.
        kotlin.ResultKt.throwOnFailure($result);
        DiskLruCache diskLruCache = this.cache.getDiskLruCache();
        long maxSize;
        synchronized(diskLruCache) {
            // The current limit is read while holding the cache's monitor; DiskLruCache's
            // setMaxSize and flush take that monitor themselves.
            maxSize = diskLruCache.getMaxSize();
        }
        // Shrink the limit to zero so the flush evicts every entry, then restore it.
        DiskCacheWrapper diskCacheWrapper = this.cache;
        diskCacheWrapper.getDiskLruCache().setMaxSize(0L);
        try {
            diskCacheWrapper.getDiskLruCache().flush();
        } catch (java.io.IOException e) {
            // Reaches the coroutine caller unchanged, not wrapped.
            throw sneakyThrow(e);
        } finally {
            // The limit is restored whether or not flush throws.
            diskCacheWrapper.getDiskLruCache().setMaxSize(maxSize);
        }

        return Unit.INSTANCE;
    }

    /**
     * Lets the checked IOException leave invokeSuspend, which declares no checked exceptions.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
