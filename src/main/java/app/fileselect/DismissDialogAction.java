/*
 * A one-argument function that ignores its argument and returns Unit. DISMISS is a shared instance
 * of it.
 */
package app.fileselect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda implements Function1 {

    public static final DismissDialogAction DISMISS = new DismissDialogAction(1);

    @Override
    public final Object invoke(Object dialog) {
        return Unit.INSTANCE;
    }

    public DismissDialogAction(int arity) {
        super(arity);
    }
}
