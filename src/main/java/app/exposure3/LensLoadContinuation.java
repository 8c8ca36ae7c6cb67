/*
 * Holds the suspended state of LensFormatter.awaitReady. When resumed, it stores the incoming
 * result, flags itself and calls awaitReady again with itself, so that the function can continue
 * from label.
 */
package app.exposure3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LensLoadContinuation extends ContinuationImpl {
    public Object result;
    public final LensFormatter owner;
    public int label;

    public LensLoadContinuation(LensFormatter lensFormatter, Continuation continuation) {
        super(continuation);
        this.owner = lensFormatter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // Passing this object back lets awaitReady read result and label instead of starting over.
        return this.owner.awaitReady(this);
    }
}
