/*
 * Handles cancellation of the error dialog that PlayServicesChecker shows for a recoverable Google
 * Play services result. It builds an Error/startup event whose texts come from string resources,
 * with the label for the cancel case. It sends the event through the shared
 * PlayServicesChecker.tracker and then finishes the captured activity, so dismissing the dialog
 * ends that screen instead of leaving it running without the services.
 */
package app.core3;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.fotoapp.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends an analytics event and finishes the activity if user cancels
 * the "no Google Play" dialog.
 */
public final class AnalyticsCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;

    public AnalyticsCancelListener(Activity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        Activity act = this.activity;
        Intrinsics.checkNotNullParameter(act, "$activity");

        Map params = new HitBuilders.EventBuilder()
            .setCategory(act.getString(R.string.event_cat_Error))
            .setAction(act.getString(R.string.event_action_startup))
            .setLabel(act.getString(R.string.event_label_nogoogleplay_cancel))
            .build();

        PlayServicesChecker.tracker.send(params);
        act.finish();
    }
}
