/*
 * Saves the suspended progress of DynamicModuleViewModel.getModule: the module it works on, the
 * value it was last resumed with, and a step label. Resuming feeds that value back into getModule
 * with this same object.
 */
package app.dynamicmodule;

import coroutines.ContinuationBase;

import qm.ContinuationImplBase;

public final class InstallContinuation extends ContinuationImplBase {
    public DynamicModuleViewModel module;
    public Object result;
    public int label;
    public final DynamicModuleViewModel this$0;

    public InstallContinuation(DynamicModuleViewModel dynamicModuleViewModel, ContinuationBase completion) {
        super(completion);
        this.this$0 = dynamicModuleViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering getModule with this object. That lets
        // the call carry on from the stored step instead of treating it as a fresh invocation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getModule(null, null, this);
    }
}
