/*
 * Acts as a three-argument callback taking a product SKU, a Context and a Boolean. The duration
 * mode is read through app.settings.timelapse.TimelapseSettings using the context, and any value
 * other than 1 builds and shows a MaterialDialog. Its enable button runs a DialogActionLambda
 * built with variant 2 on the same context, and its later button cancels through
 * DialogCancelAction.cancelDialog.
 */
package app.duration;

import android.content.Context;

import app.settings.timelapse.TimelapseSettings;
import kotlin.jvm.internal.Lambda;
import billing.ProductSku;
import kotlin.jvm.internal.Intrinsics;
import com.drarozo.fotoapp.R;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

// app.duration.GraphicDialEnableDialog

//
// Offers to enable the graphic dial unless the timelapse
// duration mode already is 1.
//
public final class GraphicDialEnableDialog extends Lambda implements Function3 {

	/**
	 * The single shared instance; 3 is the arity reported to Lambda.
	 */
	public static final GraphicDialEnableDialog instance = new GraphicDialEnableDialog(3);

	public GraphicDialEnableDialog(final int arity) {
		super(arity);
	}

	public final Object invoke(final Object value0, final Object value1, final Object value2) {
		final ProductSku productSku = (ProductSku) value0;
		final Context context = (Context) value1;
		((Boolean) value2).booleanValue();
		// A null SKU or context throws NullPointerException before any dialog is built.
		Intrinsics.checkNotNullParameter(productSku, "<anonymous parameter 0>");
		Intrinsics.checkNotNullParameter(context, "context");
		// When the mode is already 1, Unit is returned without showing anything.
		if (TimelapseSettings.getTimelapseDurationMode(context) != 1) {
			final MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
			dialog.title(R.string.dialog_enable_graphic_dial_after_purchase_title, null);
			dialog.message(R.string.dialog_enable_graphic_dial_after_purchase_msg, null, null);
			dialog.positiveButton(R.string.dialog_enable_graphic_dial_after_purchase_button_enable, null, new DialogActionLambda(context, 2));
			dialog.negativeButton(R.string.button_later, null, DialogCancelAction.cancelDialog);
			dialog.icon(R.drawable.icon_TimeLapseToolbar, null);
			dialog.show();
		}
		return Unit.INSTANCE;
	}

}
