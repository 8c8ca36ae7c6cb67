/*
 * Shared one-argument functions used as dialog button handlers, chosen by a variant number.
 * Variants 0 and 1 only null-check the dialog and leave it as it is, while 2, 3 and any higher
 * value cancel it. The five constants cover variants 0 through 4, so callers can reuse them
 * instead of creating new instances.
 */
package app.ui;

public final class DialogCancelAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final DialogCancelAction NO_OP = new DialogCancelAction(0);
    public static final DialogCancelAction DIALOG_NO_OP = new DialogCancelAction(1);
    public static final DialogCancelAction DIALOG_CANCEL = new DialogCancelAction(2);
    public static final DialogCancelAction DIALOG_CANCEL_ALT = new DialogCancelAction(3);
    public static final DialogCancelAction DIALOG_CANCEL_DEFAULT = new DialogCancelAction(4);
    /**
     * Set once at construction, it fixes which branch handle runs on every later call.
     */
    public final int variant;

    public DialogCancelAction(int i) {
        // Arity 1 tells the Kotlin function machinery that this lambda takes one argument.
        super(1);
        this.variant = i;
    }

    public final void handle(com.afollestad.materialdialogs.MaterialDialog dialog) {
        switch (this.variant) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "it");
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
                // Dialog.cancel dismisses the dialog and also fires any cancel listener registered
                // on it.
                dialog.cancel();
                return;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.cancel();
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.cancel();
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                handle((com.afollestad.materialdialogs.MaterialDialog) obj);
                return kotlin.Unit.INSTANCE;
            case 1:
                handle((com.afollestad.materialdialogs.MaterialDialog) obj);
                return kotlin.Unit.INSTANCE;
            case 2:
                handle((com.afollestad.materialdialogs.MaterialDialog) obj);
                return kotlin.Unit.INSTANCE;
            case 3:
                handle((com.afollestad.materialdialogs.MaterialDialog) obj);
                return kotlin.Unit.INSTANCE;
            default:
                handle((com.afollestad.materialdialogs.MaterialDialog) obj);
                return kotlin.Unit.INSTANCE;
        }
    }
}
