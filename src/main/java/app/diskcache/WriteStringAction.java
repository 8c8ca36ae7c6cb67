/*
 * Stores a string as UTF-8 in value 0 of a DiskLruCache entry inside a coroutine. invoke builds a
 * fresh instance for the given continuation and runs invokeSuspend at once. The entry is committed
 * only after the writer closes, and any throwable aborts the edit and propagates unchanged.
 */
package app.diskcache;

import java.nio.charset.StandardCharsets;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.OutputStreamWriter;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WriteStringAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DiskCacheWrapper cache;
    public final String key;
    public final String content;

    public WriteStringAction(DiskCacheWrapper cache, String key, String content,
                             Continuation e) {
        super(2, e);
        this.cache = cache;
        this.key = key;
        this.content = content;
    }

    @Override
    public final Continuation create(Object v, Continuation e) {
        return new WriteStringAction(this.cache, this.key, this.content, e);
    }

    @Override
    public final Object invoke(Object v, Object v1) {
        return ((WriteStringAction)this.create((CoroutineScope)v, (Continuation)v1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        DiskLruCache.Editor editor = null;
        try {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure($result);
            editor = this.cache.diskLruCache.edit(this.key);
            // edit returns null while another edit of this key is open; the write is then dropped
            // without error.
            if (editor == null) return Unit.INSTANCE;
            String data = this.content;
            OutputStreamWriter writer = null;
            try {
                // UTF-8 here must match the charset ReadStringAction decodes with.
                writer = new OutputStreamWriter(editor.newOutputStream(0), StandardCharsets.UTF_8);
                writer.write(data);
            } finally {
                // Closing flushes the encoder and the stream before commit; a failure while
                // closing is swallowed, so commit still runs.
                if (writer != null) try { writer.close(); } catch (Exception ignored) { }
            }
            editor.commit();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // A null content or an I/O error lands here; the partial edit is aborted and the
            // original throwable is rethrown.
            if (editor != null) try { editor.abort(); } catch (Exception ignored) { }
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
