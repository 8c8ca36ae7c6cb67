package bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.locks.ReentrantLock;

import app.diskcache.DiskImageCache;

import km.z_2;

import mp.d0_2;

import coroutines.g_2;

import qm.i_2;

public final class DiskCacheInitAction extends i_2 implements wm.c_2 {
    public final BitmapCache cache;
    public final String key;

    public DiskCacheInitAction(BitmapCache bitmapCache, String s, om.f_2 continuation) {
        super(2, continuation);
        cache = bitmapCache;
        key = s;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        DiskCacheInitAction ret = (DiskCacheInitAction) create((d0_2) p1, (om.f_2) p2);
        z_2 unit = z_2.a;
        ret.invokeSuspend(unit);
        return unit;
    }

    @Override
    public om.f_2 create(Object obj, om.f_2 continuation) {
        return new DiskCacheInitAction(cache, key, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        pm.a_2 suspended = pm.a_2.COROUTINE_SUSPENDED;
        w4.a_2.Q(obj);
        // Condition.signalAll must be called while holding the lock that created `ready`, so
        // initialization and the signal share cache.lock with any thread waiting on it.
        ReentrantLock reentrantLock = cache.lock;
        reentrantLock.lock();
        try {
            Context appContext = cache.getApplicationContext();
            g_2.l(appContext, "applicationContext");
            BitmapCacheCompanion companion = BitmapCache.Companion;
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
            cache.diskCache = new DiskImageCache(appContext, key, compressFormat);
            // Cleared before signalling so woken waiters re-check the flag and see the disk cache
            // already assigned.
            cache.initializing = false;
            cache.ready.signalAll();
        } finally {
            reentrantLock.unlock();
        }
        return z_2.a;
    }
}
