package app.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.drarozo.android.fw.ui.InAppUpdateBaseActivity;
import com.drarozo.fotoapp.R;

import logging.Logger2;

/**
 * Two callbacks that receive update info, chosen by variant. Any variant other than 0 runs the
 * second callback.
 */
public final class InAppUpdateHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final InAppUpdateBaseActivity activity;

    public InAppUpdateHandler(InAppUpdateBaseActivity inAppUpdateBaseActivity, int i) {
        super(1);
        this.variant = i;
        this.activity = inAppUpdateBaseActivity;
    }

    private final void onActivityResult$lambda$0(t8.a_2 updateInfo) {
        InAppUpdateBaseActivity inAppUpdateBaseActivity = this.activity;
        // The dialog appears only when updateInfo.a is 2 and the lookup for t8.n_2.a() is
        // non-null. Otherwise only the two values are logged at debug level.
        if (updateInfo != null && updateInfo.a == 2 && updateInfo.a(t8.n_2.a()) != null) {
            k4.d_2 dialog = new k4.d_2(inAppUpdateBaseActivity);
            k4.d_2.i(dialog, R.string.msg_inapp_update_title, null, 2);
            k4.d_2.d(dialog, R.string.msg_inapp_update_message, null, 6);
            dialog.a(true);
            // The "no" button uses the shared no-op action.
            k4.d_2.e(dialog, R.string.button_inapp_update_no, null, DialogCancelAction.NO_OP, 2);
            Window window = dialog.getWindow();
            // getWindow may return null, so the animation is set only when a window exists.
            if (window != null) {
                window.getAttributes().windowAnimations = R.style.HtmlTextDialogAnimation;
            }
            k4.d_2.g(dialog, R.string.button_inapp_update_yes, null, new androidx.lifecycle.c1_2(18, inAppUpdateBaseActivity, updateInfo), 2);
            dialog.show();
            return;
        }
        if (Logger2.level() > 0) {
            Integer valueOf = updateInfo != null ? Integer.valueOf(updateInfo.a) : null;
            Boolean valueOf2 = updateInfo != null ? Boolean.valueOf(updateInfo.a(t8.n_2.a()) != null) : null;
            Logger2.debug("No update: updateAvailability = " + valueOf + ", type allowed = " + valueOf2, null);
        }
    }

    private final void onActivityResult$lambda$1(t8.a_2 updateInfo) {
        InAppUpdateBaseActivity inAppUpdateBaseActivity = this.activity;
        // Null update info does nothing.
        if (updateInfo != null) {
            if (updateInfo.a == 3) {
                t8.b_2 updateManager = (t8.b_2) inAppUpdateBaseActivity.appUpdateManager.getValue();
                // When updateInfo.a is 3 and no manager is available, nothing happens.
                if (updateManager != null) {
                    InAppUpdateBaseActivity.Companion.getClass();
                    ((t8.f_2) updateManager).b(updateInfo, inAppUpdateBaseActivity);
                    return;
                }
                return;
            }
            // When updateInfo.b is 11, a snackbar with a restart action is shown.
            if (updateInfo.b == 11) {
                Object infoCard = InAppUpdateBaseActivity.Companion;
                // The snackbar is anchored to content_frame, with coordinator as the fallback.
                // When neither view exists, nothing is shown.
                View findViewById = inAppUpdateBaseActivity.findViewById(R.id.content_frame);
                if (findViewById == null) {
                    findViewById = inAppUpdateBaseActivity.findViewById(R.id.coordinator);
                }
                if (findViewById != null) {
                    int[] iArr = m8.m_2.C;
                    m8.m_2 snackbar = m8.m_2.f(findViewById, findViewById.getResources().getText(R.string.msg_inapp_update_downloaded), -2);
                    snackbar.g(R.string.button_inapp_update_restart, new com.google.android.material.datepicker.m_2(inAppUpdateBaseActivity, 17));
                    TypedValue typedValue = new TypedValue();
                    // The action text takes the resolved colorPrimaryVariant of the current theme.
                    inAppUpdateBaseActivity.getTheme().resolveAttribute(R.attr.colorPrimaryVariant, typedValue, true);
                    ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView().setTextColor(typedValue.data);
                    snackbar.h();
                }
            }
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                onActivityResult$lambda$0((t8.a_2) obj);
                return kotlin.Unit.INSTANCE;
            default:
                onActivityResult$lambda$1((t8.a_2) obj);
                return kotlin.Unit.INSTANCE;
        }
    }
}
