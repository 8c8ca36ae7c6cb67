/*
 * Carries the suspended state of PurchaseManager.loadSkuDetails between suspension points. On
 * resume it stores the value in result, sets the sign bit of label to mark the call as a
 * resumption, and re-enters loadSkuDetails with itself.
 */
package billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadSkuDetailsContinuation extends ContinuationImpl {
    public final PurchaseManager manager;
    public PurchaseManager owner;
    public Object result;
    public int label;

    public LoadSkuDetailsContinuation(PurchaseManager manager, Continuation completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object nv) {
        this.result = nv;
        this.label |= Integer.MIN_VALUE;
        return this.manager.loadSkuDetails(this);
    }
}
