/*
 * Builds BitmapCache's disk cache as a coroutine body and wakes threads waiting on its ready
 * condition. BitmapCache launches it once. invoke makes a fresh copy bound to the continuation and
 * runs invokeSuspend, which does all its work without suspending.
 */
package bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.locks.ReentrantLock;

import app.diskcache.DiskImageCache;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

public final class DiskCacheInitAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BitmapCache cache;
    public final String key;

    public DiskCacheInitAction(BitmapCache bitmapCache, String s, Continuation continuation) {
        super(2, continuation);
        cache = bitmapCache;
        key = s;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        DiskCacheInitAction ret = (DiskCacheInitAction) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        ret.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new DiskCacheInitAction(cache, key, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        kotlin.ResultKt.throwOnFailure(obj);
        ReentrantLock reentrantLock = cache.lock;
        // The lock is held while diskCache is assigned, so storeBitmap never sees it half-set;
        // signalAll also requires holding this lock.
        reentrantLock.lock();
        try {
            Context appContext = cache.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
            BitmapCacheCompanion companion = BitmapCache.Companion;
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
            // key is the cache name passed in by BitmapCache, and bitmaps are written as PNG.
            cache.diskCache = new DiskImageCache(appContext, key, compressFormat);
            cache.initializing = false;
            cache.ready.signalAll();
        } finally {
            reentrantLock.unlock();
        }
        return Unit.INSTANCE;
    }
}
