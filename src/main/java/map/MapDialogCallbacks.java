/*
 * Holds two stateless Kotlin one-argument function objects for dialog code, one per kind. Callers
 * share the static instances rather than building new ones.
 */
package map;

import com.drarozo.android.fw.tracking.ui.map.MapFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Two shared callbacks. dismissAction records the dismissal and closes the dialog, while
 * errorAction null-checks a Throwable and ignores it. Both return Unit.INSTANCE.
 */
public final class MapDialogCallbacks extends Lambda implements Function1 {
    public static final MapDialogCallbacks dismissAction = new MapDialogCallbacks(0);
    public static final MapDialogCallbacks errorAction = new MapDialogCallbacks(1);

    public final int kind;

    public MapDialogCallbacks(int mode) {
        // Arity 1 tells Kotlin's Lambda base that this function takes one argument.
        super(1);
        this.kind = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;

        // Kind 0 sets the static MapFragment.dialogDismissed flag before dismissing, so the flag
        // is set even if dismiss throws. Any kind other than 0 takes the error branch, where a
        // null argument makes checkNotNullParameter throw.
        switch(this.kind) {
            case 0:
                MaterialDialog dialog = (MaterialDialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                MapFragment.dialogDismissed = true;
                dialog.dismiss();
                return unit;
            default:
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                return unit;
        }
    }
}
