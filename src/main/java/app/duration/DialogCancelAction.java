/*
 * Each branch of invoke takes the same steps for both shared instances, whatever the variant. It
 * casts the argument to a MaterialDialog, null-checks it, cancels it and returns Unit, so the
 * instances can be passed wherever a dialog button expects a one-argument action.
 */
package app.duration;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// app.duration.DialogCancelAction

//
// General "cancel" for a dialog.
//
public final class DialogCancelAction extends Lambda implements Function1 {

	/**
	 * Used as the later button action of the graphic dial offer in GraphicDialEnableDialog.
	 */
	public static final DialogCancelAction cancelDialog = new DialogCancelAction(0);
	/**
	 * Used as the cancel button action of the preset dialog built in TimelapsePresetAction.
	 */
	public static final DialogCancelAction cancelDialogAlt = new DialogCancelAction(1);
	public final int variant;

	public DialogCancelAction(final int value) {
		// The argument 1 is the arity that Lambda reports for a Function1.
		super(1);
		this.variant = value;
	}

	/**
	 * The argument must be a non-null AlertDialogBuilder. The result is always Unit.INSTANCE.
	 */
	public final Object invoke(final Object value) {
		switch (this.variant) {
			case 0: {
				// A non-dialog argument fails here with ClassCastException; a null passes the cast
				// and is rejected by the check below.
				final MaterialDialog dialog = (MaterialDialog) value;
				switch (this.variant) {
					case 0: {
						Intrinsics.checkNotNullParameter(dialog, "dialog");
						dialog.cancel();
						break;
					}
					default: {
						Intrinsics.checkNotNullParameter(dialog, "dialog");
						dialog.cancel();
						break;
					}
				}
				return Unit.INSTANCE;
			}
			default: {
				final MaterialDialog dialog = (MaterialDialog) value;
				switch (this.variant) {
					case 0: {
						Intrinsics.checkNotNullParameter(dialog, "dialog");
						dialog.cancel();
						break;
					}
					default: {
						Intrinsics.checkNotNullParameter(dialog, "dialog");
						dialog.cancel();
						break;
					}
				}
				return Unit.INSTANCE;
			}
		}
	}

}
