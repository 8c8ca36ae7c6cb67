/*
 * Handles the results of in-app update checks for an activity, with the variant choosing which
 * check a result belongs to. Variant 0 offers a flexible update through a confirm dialog when one
 * can be started, and otherwise logs why not. Any other variant resumes an update flow that is
 * already running, or, once the download has finished, shows a lasting snackbar whose action asks
 * the update manager to complete the install. Both paths accept a null info object and then show
 * nothing.
 */
package app.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.drarozo.android.fw.ui.InAppUpdateBaseActivity;
import com.drarozo.fotoapp.R;

import logging.Logger2;

public final class InAppUpdateHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final InAppUpdateBaseActivity activity;

    public InAppUpdateHandler(InAppUpdateBaseActivity inAppUpdateBaseActivity, int i) {
        super(1);
        this.variant = i;
        this.activity = inAppUpdateBaseActivity;
    }

    private final void onActivityResult$lambda$0(AppUpdateInfo updateInfo) {
        InAppUpdateBaseActivity inAppUpdateBaseActivity = this.activity;
        // The dialog appears only when an update is available and a flexible update is allowed. Otherwise only the two values are logged at debug level.
        if (updateInfo != null && updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
            MaterialDialog dialog = new MaterialDialog(inAppUpdateBaseActivity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(R.string.msg_inapp_update_title, null);
            dialog.message(R.string.msg_inapp_update_message, null, null);
            dialog.cancelable(true);
            // The no button's handler does nothing with the dialog, so declining starts no update.
            dialog.negativeButton(R.string.button_inapp_update_no, null, DialogCancelAction.NO_OP);
            // The window may be absent, so the animation style is applied only when one exists,
            // and before show() runs.
            Window window = dialog.getWindow();
            if (window != null) {
                window.getAttributes().windowAnimations = R.style.HtmlTextDialogAnimation;
            }
            // The yes button gets a handler built from the activity and this update info, so it
            // acts on the same check result the dialog was shown for.
            dialog.positiveButton(R.string.button_inapp_update_yes, null, new androidx.lifecycle.c1_2(18, inAppUpdateBaseActivity, updateInfo));
            dialog.show();
            return;
        }
        // The level check means the message string is built only when logging is enabled.
        if (Logger2.level() > 0) {
            // Each value is null when no info arrived, so the log line shows null for both instead
            // of failing.
            Integer valueOf = updateInfo != null ? Integer.valueOf(updateInfo.updateAvailability()) : null;
            Boolean valueOf2 = updateInfo != null ? Boolean.valueOf(updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) : null;
            Logger2.debug("No update: updateAvailability = " + valueOf + ", type allowed = " + valueOf2, null);
        }
    }

    private final void onActivityResult$lambda$1(AppUpdateInfo updateInfo) {
        InAppUpdateBaseActivity inAppUpdateBaseActivity = this.activity;
        if (updateInfo != null) {
            if (updateInfo.updateAvailability() == 3) {
                // The manager is taken from the activity's holder at call time.
                AppUpdateManager updateManager = inAppUpdateBaseActivity.appUpdateManager.getValue();
                // When an update is already in progress and no manager is available, nothing happens.
                if (updateManager != null) {
                    InAppUpdateBaseActivity.Companion.getClass();
                    try {
                    // The update flow reports back to the activity's onActivityResult under the
                    // request code given as the last argument.
                    updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, inAppUpdateBaseActivity, R.string.msg_inapp_update_title);
                    } catch (android.content.IntentSender.SendIntentException e) {
                        // the update flow could not be started; the app goes on without it
                        Logger2.error("startUpdateFlowForResult failed", e);
                    }
                    return;
                }
                return;
            }
            // When the update is downloaded (install status 11), a snackbar with a restart action is shown.
            if (updateInfo.installStatus() == 11) {
                Object infoCard = InAppUpdateBaseActivity.Companion;
                // The content frame is preferred as the snackbar anchor, with the coordinator
                // layout as fallback; if neither view exists, no snackbar appears.
                View findViewById = inAppUpdateBaseActivity.findViewById(R.id.content_frame);
                if (findViewById == null) {
                    findViewById = inAppUpdateBaseActivity.findViewById(R.id.coordinator);
                }
                if (findViewById != null) {
                    // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed, so the
                    // restart offer does not time out.
                    Snackbar snackbar = Snackbar.make(findViewById, findViewById.getResources().getText(R.string.msg_inapp_update_downloaded), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.button_inapp_update_restart, v -> {
                        // The manager is fetched again when the button is pressed rather than
                        // captured earlier, and a null manager makes the tap do nothing.
                        AppUpdateManager manager = inAppUpdateBaseActivity.appUpdateManager.getValue();
                        if (manager != null) {
                            manager.completeUpdate();
                        }
                    });
                    TypedValue typedValue = new TypedValue();
                    // The theme's colorPrimaryVariant is resolved to a color and applied to the
                    // action text; the cast that follows assumes the snackbar view's first child
                    // is its content layout.
                    inAppUpdateBaseActivity.getTheme().resolveAttribute(R.attr.colorPrimaryVariant, typedValue, true);
                    ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(typedValue.data);
                    snackbar.show();
                }
            }
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                onActivityResult$lambda$0((AppUpdateInfo) obj);
                return kotlin.Unit.INSTANCE;
            default:
                onActivityResult$lambda$1((AppUpdateInfo) obj);
                return kotlin.Unit.INSTANCE;
        }
    }
}
