/*
 * Function objects shared as two singletons: mode 0 takes a Context and opens the location
 * accuracy settings activity, while mode 1 takes a dialog and only null-checks it. Both modes
 * return Unit.
 */
package app.tracking2;

import android.content.Context;

import kotlin.jvm.internal.Lambda;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.core3.AppEnvironment;
import app.core3.AppEnvironmentHolder;
import app.startup.StartupActions;
import kotlin.jvm.internal.Intrinsics;

import com.drarozo.fotoapp.tracking.MyLocationAccuracySettingsActivity;

public final class AccuracySettingsLauncher extends Lambda implements Function1 {
    /**
     * Mode 0 instance; invoke must be given a non-null Context, or the cast or the null check
     * throws.
     */
    public static final AccuracySettingsLauncher accuracySettingsAction = new AccuracySettingsLauncher(0);
    /**
     * Mode 1 instance; invoke must be given a non-null MaterialDialog and does nothing with it
     * after the check.
     */
    public static final AccuracySettingsLauncher noOpAction = new AccuracySettingsLauncher(1);
    public final int mode;

    public AccuracySettingsLauncher(int i) {
        super(1);
        this.mode = i;
    }

    @Override // app.function.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "context");
                StartupActions startupActions = StartupActions.INSTANCE;
                AppEnvironment.Companion.getClass();
                AppEnvironmentHolder.getAppEnvironment();
                // The intent comes from StartupActions.createIntent and is started from the
                // caller's own context.
                context.startActivity(StartupActions.createIntent(0, context, MyLocationAccuracySettingsActivity.class));
                return unit;
            default:
                // Any argument that is not a MaterialDialog fails the cast here before the null
                // check runs.
                Intrinsics.checkNotNullParameter((MaterialDialog) obj, "<anonymous parameter 0>");
                return unit;
        }
    }
}
