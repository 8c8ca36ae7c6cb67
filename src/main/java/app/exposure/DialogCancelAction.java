/*
 * Singleton one-argument function that cancels the MaterialDialog passed to it and returns Unit;
 * UserEvClickHandler uses it as the negative-button callback of the EV preset picker.
 */
package app.exposure;

import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelAction extends Lambda implements Function1 {
    public static final DialogCancelAction cancelAction;

    public DialogCancelAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object input) {
        // A non-MaterialDialog argument fails this cast; null passes the cast but is rejected by
        // the check below.
        Dialog dialog = (MaterialDialog) input;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.cancel();
        return Unit.INSTANCE;
    }

    static {
        // Arity 1 matches the single dialog argument.
        DialogCancelAction action = new DialogCancelAction(1);
        cancelAction = action;
    }
}
