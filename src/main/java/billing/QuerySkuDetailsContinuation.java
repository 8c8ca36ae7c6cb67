/*
 * Carries the suspended state of PurchaseManager.querySkuDetails; on resume it records the value,
 * sets label's sign bit to flag a resumption, and calls querySkuDetails again with two null
 * arguments and itself.
 */
package billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class QuerySkuDetailsContinuation extends ContinuationImpl {
    public final PurchaseManager manager;
    public Object result;
    public int label;

    public QuerySkuDetailsContinuation(PurchaseManager manager, Continuation completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object nv) {
        this.result = nv;
        this.label |= Integer.MIN_VALUE;
        return this.manager.querySkuDetails(null, null, this);
    }
}
