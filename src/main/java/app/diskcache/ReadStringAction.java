package app.diskcache;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

import km.z_2;

import mp.d0_2;

/**
 * Coroutine body that reads an entry's first value as text. It returns null when the key has no
 * entry.
 */
public final class ReadStringAction extends qm.i_2 implements wm.c_2
{
    public final DiskCacheWrapper cache;
    public final String key;

    public ReadStringAction(DiskCacheWrapper cache, String key, om.f_2 e)
    {
        super(2, e);
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final om.f_2 create(Object v, om.f_2 e) {
        return new ReadStringAction(cache, key, e);
    }

    @Override
    public final Object invoke(Object v, Object v1) {
        return ((ReadStringAction)this.create((d0_2)v, (om.f_2)v1)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            pm.a_2 coroutineSuspended = pm.a_2.COROUTINE_SUSPENDED;
            w4.a_2.Q($result);
            vd.c_2 snapshot = this.cache.diskLruCache.n(key);
            String value;
            if (snapshot != null) {
                InputStream stream = snapshot.a[0];
                // Decoded with vd.g_2.b. That must match the charset WriteStringAction encodes
                // with.
                Reader reader = new InputStreamReader(stream, vd.g_2.b);
                try {
                    StringWriter writer = new StringWriter();
                    // Copies in 1024-char chunks until end of stream. An empty entry yields "".
                    char[] buffer = new char[1024];
                    while (true) {
                        int read = reader.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        writer.write(buffer, 0, read);
                    }
                    value = writer.toString();
                } finally {
                    // Closing the reader also closes the snapshot's stream.
                    reader.close();
                }
            } else {
                value = null;
            }
            return value;
        } catch (Throwable thrown) {
            // Checked exceptions reach the coroutine caller unchanged, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
