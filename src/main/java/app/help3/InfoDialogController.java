/*
 * Shows the help info dialog and wires info buttons to it. access$bindInfoButton attaches an
 * InfoButtonClickListener to a found button or logs a missing one. A click then calls
 * showInfoDialog, which picks a context, reports a help event when a tracker is set, and builds a
 * cancellable MaterialDialog with a scrolling text view, a title, an icon and a Got it button. The
 * static instance gates every InfoButtonHelper entry point.
 */
package app.help3;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.fotoapp.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import logging.Logger2;
import text.StringFormatter;

public abstract class InfoDialogController {
    public static final InfoButtonHelper Companion = new InfoButtonHelper();
    /**
     * Must be set before any info button is bound; while it is null, the helpers do nothing.
     */
    public static InfoDialogController instance;
    /**
     * Optional; while it is null, showInfoDialog sends no analytics event.
     */
    public static Tracker analyticsTracker;

    public static final void access$bindInfoButton(InfoDialogController controller, Activity activity, ImageButton imageButton, int i, Spanned spanned, String str, Integer num) {
        // A missing button is only logged, when the log level allows, and never throws, so a
        // layout without the id still loads.
        if (imageButton == null) {
            if (Logger2.level() > 0) {
                Logger2.error(StringFormatter.concat("Can't find Info button, id=", i), null);
                return;
            }
            return;
        }
        // Each call replaces any earlier click listener on the button.
        imageButton.setOnClickListener(new InfoButtonClickListener(controller, activity, spanned, str, num));
    }

    public static void showInfoDialog(Activity activity, View view, Spanned spanned, Integer num) {
        Context context;
        // The view's context is used first, then the activity. With neither, the error is logged
        // and no dialog appears.
        if (view != null) {
            Context context2 = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "view.context");
            context = context2;
        } else if (activity == null) {
            if (Logger2.level() > 0) {
                Logger2.error("Can't get context in showInfoDialog", null);
                return;
            }
            return;
        } else {
            context = activity;
        }
        Tracker tracker = analyticsTracker;
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(context.getString(R.string.event_cat_Help)).setAction(context.getString(R.string.event_action_Show)).setLabel(context.getString(R.string.event_label_infoDialog)).build());
        }
        MaterialDialog alertDialogBuilder = new MaterialDialog(context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        // The custom view must be set before getCustomView is called below to find the text view.
        DialogCustomViewExtKt.customView(alertDialogBuilder, R.layout.dialog_text_scrollview, null, false, false, false, false);
        alertDialogBuilder.title(R.string.title_info_help_dialog, null);
        alertDialogBuilder.icon(R.drawable.ic_info_outline_grey600_24dp, null);
        alertDialogBuilder.setCancelable(true);
        // DISMISS_ALT closes the dialog when Got it is pressed.
        alertDialogBuilder.positiveButton(R.string.button_gotit, null, DismissDialogLambda.DISMISS_ALT);
        TextView textView = (TextView) DialogCustomViewExtKt.getCustomView(alertDialogBuilder).findViewById(R.id.dialog_text);
        if (textView != null) {
            textView.setText(spanned);
            // Tapping the text itself also closes the dialog.
            textView.setOnClickListener(v -> alertDialogBuilder.dismiss());
        }
        if (num != null) {
            int intValue = num.intValue();
            Window window = alertDialogBuilder.getWindow();
            if (window != null) {
                // The style goes into the window attributes before show(), so the window has it
                // when it appears; a null window skips this step.
                window.getAttributes().windowAnimations = intValue;
            }
        }
        alertDialogBuilder.show();
    }

    /**
     * The form the screens call: shows info text i (a string resource) for help key str at once,
     * with the standard dialog animation.
     */
    public static void showInfoText(View view, int i, String str) {
        InfoButtonHelper.showInfoText(Companion, view, i, str, 8);
    }

    /**
     * The form the screens call: binds info button i inside view to string resource i2 (help key
     * str), as InfoButtonHelper.setupInfoButton does.
     */
    public static void setupInfoButton(View view, int i, int i2, String str) {
        InfoButtonHelper.setupInfoButton(view, i, i2, str);
    }
}
