package app.purchase;

import android.app.Dialog;

import km.z_2;

/**
 * Cancels the dialog it is given. Both shared instances behave the same, because kind only picks
 * between identical branches.
 */
public final class CancelDialogAction extends xm.l_2 implements wm.b_2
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
        z_2 result = z_2.a;
        // The argument is cast, so a value of any other type throws ClassCastException.
        Dialog alertDialog = (k4.d_2) obj;
        switch (kind) {
            default:
                om.g_2.m(alertDialog, "dialog");
                alertDialog.cancel();
                break;
            case 0:
                om.g_2.m(alertDialog, "dialog");
                alertDialog.cancel();
                break;
        }
        return result;
    }
}
