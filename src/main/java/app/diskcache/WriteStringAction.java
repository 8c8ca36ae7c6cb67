package app.diskcache;

import java.io.OutputStreamWriter;

import km.z_2;

import mp.d0_2;

/**
 * Coroutine body that writes content as the first value of the entry for key, then commits it.
 */
public final class WriteStringAction extends qm.i_2 implements wm.c_2 {
    public final DiskCacheWrapper cache;
    public final String key;
    public final String content;

    public WriteStringAction(DiskCacheWrapper cache, String key, String content,
                             om.f_2 e) {
        super(2, e);
        this.cache = cache;
        this.key = key;
        this.content = content;
    }

    @Override
    public final om.f_2 create(Object v, om.f_2 e) {
        return new WriteStringAction(this.cache, this.key, this.content, e);
    }

    @Override
    public final Object invoke(Object v, Object v1) {
        return ((WriteStringAction)this.create((d0_2)v, (om.f_2)v1)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            pm.a_2 coroutineSuspended = pm.a_2.COROUTINE_SUSPENDED;
            w4.a_2.Q($result);
            b8.a_2 editor = this.cache.diskLruCache.k(this.key);
            String data = this.content;
            OutputStreamWriter writer = null;
            try {
                // Same charset as ReadStringAction, so text reads back unchanged.
                writer = new OutputStreamWriter(editor.k(0), vd.g_2.b);
                writer.write(data);
            } finally {
                // Runs even if the write throws. The commit below happens only after it.
                vd.g_2.a(writer);
            }
            editor.c();
            return z_2.a;
        } catch (Throwable thrown) {
            // Checked exceptions reach the caller unwrapped, as in ReadStringAction.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
