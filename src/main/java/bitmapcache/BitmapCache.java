/*
 * Keeps bitmaps in an on-disk image cache under hashed keys. The constructor starts a coroutine on
 * the IO dispatcher that builds the disk cache off the caller's thread. Until that finishes,
 * diskCache is null and storeBitmap stores nothing. The init action and storeBitmap take the same
 * lock, so a store sees either no cache or a fully built one. The init action signals ready once
 * the cache is set.
 */
package bitmapcache;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import app.diskcache.DiskImageCache;
import app.diskcache.MarkerItem;
import app.ads.ui.JobExceptionHandler;

import java.security.MessageDigest;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import text.StringFormatter;

public final class BitmapCache extends ContextWrapper {
    public static final BitmapCacheCompanion Companion = new BitmapCacheCompanion();
    public static BitmapCache instance;
    public final JobExceptionHandler scope;
    public final ReentrantLock lock;
    public final Condition ready;
    public DiskImageCache diskCache;
    /**
     * Cleared by the init action, under the lock, once diskCache is set.
     */
    public boolean initializing = true;

    public BitmapCache(Context context) {
        super(context.getApplicationContext());
        lock = new ReentrantLock();
        ready = lock.newCondition();
        scope = new JobExceptionHandler(2);
        // Runs DiskCacheInitAction with the cache name "bitmaps"; launch returns at once and the
        // cache is built later.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(scope.plus(Dispatchers.getIO())),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DiskCacheInitAction(this, "bitmaps", null));
    }

    /**
     * Returns the SHA-256 of the key's UTF-8 bytes as lowercase hex, or null for a null key; both
     * results are logged when logging is on.
     */
    public static String hashKey(String forKey) {
        try {
            String hashed = null;
            if (forKey != null) {
                MarkerItem.Companion.getClass();

                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] bytes = forKey.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                byte[] result = digest.digest(bytes);

                // The 32 digest bytes become 64 hex characters.
                StringBuilder sb = new StringBuilder(2 * result.length);
                for (byte b : result) {
                    // The mask undoes sign extension: byte 0xA7 is -89, -89 >> 4 is -6, and -6 &
                    // 0xf is 10, giving 'a'; the low nibble then gives '7'.
                    sb.append("0123456789abcdef".charAt((b >> 4) & 0xf));
                    sb.append("0123456789abcdef".charAt(b & 0xf));
                }
                hashed = sb.toString();
                Intrinsics.checkNotNullExpressionValue(hashed, "result.toString()");
            }
            if (Logger2.level() > 0)
                Logger2.debug(StringFormatter.concat("adjustKey: key=", forKey, ", hashed=", hashed), null);
            return hashed;
        } catch (Throwable t) {
            // Lets a checked exception such as NoSuchAlgorithmException escape without a throws
            // clause.
            throw rethrow(t);
        }
    }

    public final void storeBitmap(String key, Bitmap bitmap) {
        if (bitmap == null)
            return;
        lock.lock();
        try {
            String hashKey = hashKey(key);
            if (diskCache != null) {
                // A null key hashes to null, so this check throws once the disk cache exists.
                Intrinsics.checkNotNull(hashKey);
                // A bitmap already stored under the same hash is kept, and the new one is dropped.
                if (diskCache.getBitmap(hashKey) == null) {
                    DiskImageCache cache = diskCache;
                    Intrinsics.checkNotNull(cache);
                    cache.putBitmap(hashKey, bitmap);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
