/*
 * Holds the suspended state of ShotLoader.awaitReady. invokeSuspend stores the resumed result and
 * sets the sign bit of label, which marks a resumption, then calls awaitReady again with itself.
 */
package app.exposure3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterLoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ShotLoader this$0;

    public FilterLoadContinuation(ShotLoader shotLoader, Continuation continuation) {
        super(continuation);
        this.this$0 = shotLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitReady(this);
    }
}
