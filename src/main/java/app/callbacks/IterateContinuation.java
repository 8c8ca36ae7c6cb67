/*
 * Holds the suspended state of CardDecoration.iterate. It keeps the iterator, current key,
 * snapshot and value across suspensions, and invokeSuspend stores the resumed result and calls
 * iterate again with this object.
 */
package app.callbacks;

import java.io.Serializable;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link CardDecoration#iterate}. */
public final class IterateContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Object result;
    public int label;
    public CardDecoration decoration;
    public Object key;
    public Serializable snapshot;
    public Object value;
    public MeasuredValues measuredValues;
    public final CardDecoration owner;

    public IterateContinuation(CardDecoration owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, and the lower bits of label keep the resume point.
        label |= 0x80000000;
        return owner.iterate(this);
    }
}
