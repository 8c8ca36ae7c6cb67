/*
 * Dialog button handler that sets a static flag on AbstractLightSensorFragment and closes the
 * dialog it receives.
 */
package app.nearby.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Closes the dialog and sets the light sensor screen's flag. */
public final class DismissDialogCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    /**
     * Shared single instance; the 1 is the arity given to Lambda.
     */
    public static final DismissDialogCallback DISMISS_ACTION = new DismissDialogCallback(1);

    public DismissDialogCallback(int n) {
        super(n);
    }

    @Override
    public final Unit invoke(MaterialDialog dialog)
    {   AbstractLightSensorFragment.enabled = true;
        // The flag is static, so it changes for every light sensor fragment, and it is set before
        // the dialog closes.
        dialog.dismiss();
        return Unit.INSTANCE;
    }

}
