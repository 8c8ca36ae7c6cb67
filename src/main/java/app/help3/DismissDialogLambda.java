/*
 * Function object that dismisses the MaterialDialog it receives. DISMISS (kind 0) and DISMISS_ALT
 * (kind 1) are shared instances, and InfoDialogController uses DISMISS_ALT for its Got it button.
 * Every kind checks that the argument is non-null, dismisses it and returns Unit, so the two
 * instances behave the same.
 */
package app.help3;

import kotlin.jvm.internal.Intrinsics;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DismissDialogLambda extends Lambda implements Function1 {
    /**
     * Both instances hold no state beyond kind, so callers reuse them instead of allocating new
     * ones.
     */
    public static final DismissDialogLambda DISMISS = new DismissDialogLambda(0);
    public static final DismissDialogLambda DISMISS_ALT = new DismissDialogLambda(1);

    public final int kind;

    public DismissDialogLambda(int i) {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every path returns this Unit instance and never null.
        Unit nullValue = Unit.INSTANCE;
        int i = this.kind;
        // The outer and inner switches both branch on the same kind, and all four paths run
        // identical steps.
        switch (i) {
            case 0:
                MaterialDialog alertDialogBuilder = (MaterialDialog) obj;
                switch (i) {
                    case 0:
                        // checkNotNullParameter throws on a null dialog before dismiss is reached.
                        Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
                        alertDialogBuilder.dismiss();
                        return nullValue;
                    default:
                        Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
                        alertDialogBuilder.dismiss();
                        return nullValue;
                }
            default:
                MaterialDialog alertDialogBuilder2 = (MaterialDialog) obj;
                switch (i) {
                    case 0:
                        Intrinsics.checkNotNullParameter(alertDialogBuilder2, "dialog");
                        alertDialogBuilder2.dismiss();
                        return nullValue;
                    default:
                        Intrinsics.checkNotNullParameter(alertDialogBuilder2, "dialog");
                        alertDialogBuilder2.dismiss();
                        return nullValue;
                }
        }
    }
}
