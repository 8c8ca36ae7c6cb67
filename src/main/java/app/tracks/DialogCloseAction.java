/*
 * Closes a MaterialDialog passed as the single argument and returns Unit, cancelling or dismissing
 * it depending on kind. Two shared instances cover the two cases, so callers need not build new
 * ones.
 */
package app.tracks;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DialogCloseAction extends Lambda implements Function1 {
    /**
     * Kind 0 calls cancel, and any other kind, including 1, calls dismiss.
     */
    public static final DialogCloseAction CANCEL_ACTION = new DialogCloseAction(0);
    public static final DialogCloseAction DISMISS_ACTION = new DialogCloseAction(1);

    public final int kind;

    public DialogCloseAction(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // The cast runs first, so another type throws ClassCastException and a null
                // argument then fails the Kotlin null check with the name dialog.
                Intrinsics.checkNotNullParameter((MaterialDialog) obj, "dialog");
                ((MaterialDialog) obj).cancel();
                break;
            default:
                Intrinsics.checkNotNullParameter((MaterialDialog) obj, "dialog");
                ((MaterialDialog) obj).dismiss();
                break;
        }
        return Unit.INSTANCE;
    }
}
