/*
 * Shared one-argument action that cancels the androidx AlertDialog it receives and returns Unit.
 * cancelPrimary and cancelSecondary behave the same, since both kind branches run identical steps.
 */
package app.purchase;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelDialogAction extends Lambda implements Function1
{
    public static final CancelDialogAction cancelPrimary = new CancelDialogAction(0);
    public static final CancelDialogAction cancelSecondary = new CancelDialogAction(1);
    public final int kind;

    public CancelDialogAction(int i)
    {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj)
    {
        Unit result = Unit.INSTANCE;
        // The argument must be an androidx AlertDialog or this cast fails. A null argument passes
        // the cast and is then rejected by the parameter check.
        Dialog alertDialog = (androidx.appcompat.app.AlertDialog) obj;
        switch (kind) {
            default:
                Intrinsics.checkNotNullParameter(alertDialog, "dialog");
                alertDialog.cancel();
                break;
            case 0:
                Intrinsics.checkNotNullParameter(alertDialog, "dialog");
                alertDialog.cancel();
                break;
        }
        return result;
    }
}
