/*
 * Holds the suspended state of MeasuredValues.run. Its fields keep values across a suspension, and
 * invokeSuspend resumes by calling run again with this object.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link MeasuredValues#run}. */
public final class FlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object value;
    public Object collector;
    public Object pending;
    public refs.ObjectHolder holder;
    public CardDecoration store;
    public final MeasuredValues owner;

    public FlowContinuation(MeasuredValues owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, and the lower bits of label keep the resume point.
        label |= 0x80000000;
        return owner.run(null, this);
    }
}
