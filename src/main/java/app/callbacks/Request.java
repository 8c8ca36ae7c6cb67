/*
 * A Message that bundles a two-argument function, a result handle, a State value and the caller's
 * ExecutionContext.
 */
package app.callbacks;

import deferred.CompletableResultHandle;
import deferred.ResultHandle;
import kotlin.jvm.functions.Function2;
import runtime.ExecutionContext;
import kotlin.jvm.internal.Intrinsics;

public final class Request extends Message {
    public final Function2 function;
    public final ResultHandle store;
    public final State value;
    public final ExecutionContext callerContext;

    public Request(Function2 function, CompletableResultHandle store, State value, ExecutionContext callerContext) {
        super();
        // Only callerContext is checked for null; the other three arguments are stored without
        // checks, so they may be null.
        Intrinsics.checkNotNullParameter(callerContext, "callerContext");
        this.function = function;
        this.store = store;
        this.value = value;
        this.callerContext = callerContext;
    }
}
