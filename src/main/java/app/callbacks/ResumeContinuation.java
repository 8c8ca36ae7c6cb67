/*
 * Continuation for ContextClickListener.process. When it is resumed, it records the incoming
 * result and calls process again with itself, so process can continue from where it suspended.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {

    /**
     * Holds the last value or failure passed to invokeSuspend, for process to read.
     */
    public Object result = null;
    public int label = 0;
    public final ContextClickListener owner;

    public ResumeContinuation(ContextClickListener clickListener, Continuation continuation) {
        super(continuation);
        owner = clickListener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // sign bit marks the continuation as resumed before re-entering the suspend call
        label |= 0x80000000;
        return owner.process(null, this);
    }
}
