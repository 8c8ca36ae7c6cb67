/*
 * Forwards a view click to a stored handler; both kind branches check that the handler is non-null
 * and invoke it with the clicked view, so kind has no effect on behaviour.
 */
package app.dof;

import android.view.View;

import app.callbacks.DispatchFunction;


import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class ClickInvoker implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as Function1 but filled from a DispatchFunction in the constructor.
     */
    public final Function1  handler;

    public ClickInvoker(int kind, DispatchFunction handler) {
        super();
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0: {
                Function1 tmp = handler;
                Intrinsics.checkNotNullParameter(tmp, "$tmp0");
                tmp.invoke(v);
                break;
            }
            default: {
                Function1 tmp = handler;
                Intrinsics.checkNotNullParameter(tmp, "$tmp0");
                tmp.invoke(v);
                break;
            }
        }
    }
}
