/*
 * Reads value 0 of one DiskLruCache entry as a whole string inside a coroutine. invoke builds a
 * fresh instance for the given continuation and runs invokeSuspend immediately. A missing entry
 * yields null. Any exception, checked or not, leaves unchanged through sneakyThrow.
 */
package app.diskcache;

import java.nio.charset.StandardCharsets;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadStringAction extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final DiskCacheWrapper cache;
    public final String key;

    public ReadStringAction(DiskCacheWrapper cache, String key, Continuation e)
    {
        super(2, e);
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final Continuation create(Object v, Continuation e) {
        return new ReadStringAction(cache, key, e);
    }

    @Override
    public final Object invoke(Object v, Object v1) {
        return ((ReadStringAction)this.create((CoroutineScope)v, (Continuation)v1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure($result);
            // get returns null when the key has no readable entry, which becomes the null result.
            DiskLruCache.Snapshot snapshot = this.cache.diskLruCache.get(key);
            String value;
            if (snapshot != null) {
                InputStream stream = snapshot.getInputStream(0);
                // Decoded with StandardCharsets.UTF_8. That must match the charset WriteStringAction encodes
                // with.
                Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
                try {
                    StringWriter writer = new StringWriter();
                    char[] buffer = new char[1024];
                    // Copies in chunks of at most 1024 chars until read returns -1, so an entry of
                    // any length is read in full.
                    while (true) {
                        int read = reader.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        writer.write(buffer, 0, read);
                    }
                    value = writer.toString();
                } finally {
                    // Closing the reader also closes the snapshot stream beneath it.
                    reader.close();
                }
            } else {
                value = null;
            }
            return value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
