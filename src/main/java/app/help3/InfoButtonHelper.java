/*
 * Prepares info text for the help dialogs and binds it to info buttons. Each entry point first
 * requires InfoDialogController.instance to be set and does nothing otherwise. It then finds the
 * ImageButton by id, formats the string resource and converts the HTML to Spanned with an
 * IconLoader. It hands the result to InfoDialogController, either to bind to the button or to show
 * at once, together with the InfoTextDialogAnimation window style.
 */
package app.help3;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;

import app.icons.IconLoader;
import kotlin.jvm.internal.Intrinsics;
import com.drarozo.fotoapp.R;
import logging.Logger2;

import java.util.Arrays;

public final class InfoButtonHelper {
    /**
     * Activity variant: the button is looked up in the activity, and the activity is kept as the
     * context fallback for the dialog.
     */
    public static void setupInfoButton(InfoButtonHelper helper, Activity activity, int i, int i2, String str, Object[] objArr) {
        Integer num = R.style.InfoTextDialogAnimation;
        helper.getClass();
        Intrinsics.checkNotNullParameter(activity, "activity");
        InfoDialogController controller = InfoDialogController.instance;
        if (controller != null) {
            ImageButton infoButton = (ImageButton) activity.findViewById(i);
            Intrinsics.checkNotNull(InfoDialogController.instance);
            IconFactory iconLoader = new IconLoader(activity);
            // objArr must not be null, and an empty array formats with no arguments. Example: a
            // resource "Step %1$d" with {3} gives "Step 3".
            String string = activity.getResources().getString(i2, Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(string, "activity.resources.getSt\u2026nfoTextResourceId, *args)");
            InfoDialogController.access$bindInfoButton(controller, activity, infoButton, i, iconLoader.fromHtml(activity, string), str, num);
        }
    }

    /**
     * View variant: the context and the button come from view, and null is passed as activity, so
     * the dialog later takes its context from the clicked view.
     */
    public static void setupInfoButtonFromView(InfoButtonHelper helper, View view, int i, int i2, String str, Object[] objArr) {
        Integer num = R.style.InfoTextDialogAnimation;
        helper.getClass();
        Intrinsics.checkNotNullParameter(view, "view");
        InfoDialogController controller = InfoDialogController.instance;
        if (controller != null) {
            Context context = view.getContext();
            ImageButton infoButton = (ImageButton) view.findViewById(i);
            Intrinsics.checkNotNullExpressionValue(context, "context");
            IconFactory iconLoader = new IconLoader(context);
            String string = context.getResources().getString(i2, Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr\u2026nfoTextResourceId, *args)");
            InfoDialogController.access$bindInfoButton(controller, null, infoButton, i, iconLoader.fromHtml(context, string), str, num);
        }
    }

    /**
     * Binds spanned text that is already built, with no resource lookup or HTML conversion.
     */
    public static void setupInfoButtonWithText(InfoButtonHelper helper, View view, int i, Spanned spanned, String str) {
        Integer num = R.style.InfoTextDialogAnimation;
        helper.getClass();
        Intrinsics.checkNotNullParameter(view, "view");
        InfoDialogController controller = InfoDialogController.instance;
        if (controller != null) {
            InfoDialogController.access$bindInfoButton(controller, null, (ImageButton) view.findViewById(i), i, spanned, str, num);
        }
    }

    /**
     * Shows the dialog at once instead of binding a button. A null view is logged as a warning
     * when the log level allows, and nothing is shown.
     */
    public static void showInfoText(InfoButtonHelper helper, View view, int i, String str, int i2) {
        // Default-argument mask: bit 8 selects the standard dialog animation
        Integer num = (i2 & 8) != 0 ? Integer.valueOf(R.style.InfoTextDialogAnimation) : null;
        // Example: the InfoDialogController forwarder passes 8, so num is the animation style; a
        // mask of 0 would leave num null and keep the window's default animation.
        helper.getClass();
        if (view == null) {
            if (Logger2.level() > 0) {
                Logger2.warn("setup: view is null", null);
            }
        } else if (InfoDialogController.instance != null) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            IconFactory iconLoader = new IconLoader(context);
            // Here getString(i) takes no format arguments, unlike the setup methods.
            String string = context.getResources().getString(i);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(infoTextResourceId)");
            InfoDialogController.showInfoDialog(null, view, iconLoader.fromHtml(context, string), num);
        }
    }

    /**
     * The form Kotlin callers use: binds button i inside view to string resource i2, which takes no
     * format arguments.
     */
    public static void setupInfoButton(View view, int i, int i2, String str) {
        // A fresh helper is created only to fill the first parameter, and the empty array means no
        // format arguments.
        setupInfoButtonFromView(new InfoButtonHelper(), view, i, i2, str, new Object[0]);
    }
}
