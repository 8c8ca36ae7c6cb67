/*
 * Dialog callback that starts logging and refreshes the tracking buttons. It takes the shared
 * LoggingController from the fragment's static trackingLogManager, calls its callback's
 * startLogging and sets the state to 3 (starting). Because the state is set directly, this happens
 * whatever the current state is, unlike a start press through onButtonPressed. Both modes behave
 * the same and differ only in the name used in the null-check message.
 */
package app.tracking2;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.drarozo.android.fw.tracking.LocationTrackingFragment;

public final class TrackingLogStarter extends Lambda implements Function1 {
    public final int mode;
    public final Context context;
    public final LocationTrackingFragment fragment;
    /**
     * The dialog whose view gets the refreshed tracking buttons; it need not be the dialog passed
     * to invoke.
     */
    public final MaterialDialog dialog;

    public TrackingLogStarter(Context context, LocationTrackingFragment locationTrackingFragment, MaterialDialog alertDialogBuilder, int i) {
        super(1);
        this.mode = i;
        this.context = context;
        this.fragment = locationTrackingFragment;
        this.dialog = alertDialogBuilder;
    }

    /**
     * Throws UninitializedPropertyAccessException if trackingLogManager is not set yet, and throws
     * if the context given at construction is null. Both checks run before the callback, so a
     * failure leaves the state unchanged.
     */
    public final void handleResult(MaterialDialog alertDialogBuilder) {
        int i = this.mode;
        MaterialDialog alertDialogBuilder2 = this.dialog;
        LocationTrackingFragment locationTrackingFragment = this.fragment;
        Context context = this.context;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "<anonymous parameter 0>");
                LoggingController loggingController = LocationTrackingFragment.trackingLogManager;
                if (loggingController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackingLogManager");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(context, "context");
                // The state is set only after the callback returns, so if startLogging throws, the
                // state stays as it was.
                loggingController.callback.startLogging(context);
                loggingController.state = 3;
                locationTrackingFragment.updateTrackingButtons(alertDialogBuilder2.getView());
                return;
            default:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "it");
                LoggingController loggingController2 = LocationTrackingFragment.trackingLogManager;
                if (loggingController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackingLogManager");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(context, "context");
                loggingController2.callback.startLogging(context);
                loggingController2.state = 3;
                // Uses the stored dialog's view, not the argument's.
                locationTrackingFragment.updateTrackingButtons(alertDialogBuilder2.getView());
                return;
        }
    }

    @Override // app.function.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                handleResult((MaterialDialog) obj);
                return unit;
            default:
                handleResult((MaterialDialog) obj);
                return unit;
        }
    }
}
