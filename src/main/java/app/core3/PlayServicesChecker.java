/*
 * Checks at startup whether Google Play services can be used and reacts when they cannot. Any
 * non-zero availability code sends a "no Google Play" event. Four codes then get the library's own
 * error dialog, whose cancel listener logs and finishes the activity. Every other code shows a
 * toast, sends a second "can't continue" event and finishes the activity at once. Failures
 * anywhere in this path are recorded with the crash client instead of being thrown.
 */
package app.core3;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.fotoapp.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import crash.AnalyticsClient;
import com.google.android.gms.common.GoogleApiAvailability;

public abstract class PlayServicesChecker {
     /**
      * Fetched once when the class loads, so this class and AnalyticsCancelListener send through
      * the same cached tracker from AnalyticsManager.
      */
     public static final Tracker tracker = AnalyticsManager.Companion.getTracker();

    public static void checkPlayServices(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // With AppConfig.enabled false the check is skipped entirely, so no event, dialog or
        // finish happens.
        if (!AppConfig.enabled) {
            return;
        }

        try {
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            int resultCode = availability.isGooglePlayServicesAvailable(activity, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);

            // 0 means the services are available
            if (resultCode != 0) {
                // Log "no Google Play" event
                Tracker tracker = PlayServicesChecker.tracker;
                Map params = new HitBuilders.EventBuilder()
                    .setCategory(activity.getString(R.string.event_cat_Error))
                    .setAction(activity.getString(R.string.event_action_startup))
                    .setLabel(activity.getString(R.string.event_label_nogoogleplay))
                    .build();
                // This event goes out for every non-zero code before the branch chooses between
                // the dialog and the toast.
                tracker.send(params);

                Dialog dialog;

                // Known recoverable errors -> show the system dialog to fix
                if (resultCode == 1
                    || resultCode == 2
                    || resultCode == 3
                    || resultCode == 9) {

                    // getErrorDialog can return null, and then nothing is shown and the activity
                    // stays open.
                    dialog = availability.getErrorDialog(activity, resultCode, 0, null);

                    if (dialog != null) {
                        // Cancelling the dialog closes the app
                        dialog.setOnCancelListener(new AnalyticsCancelListener(activity));
                    }
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                else {
                    // Can't fix this, just tell user and finish
                    Toast.makeText(activity, R.string.msg_google_play_services_not_installed, Toast.LENGTH_LONG)
                         .show();

                    Map params2 = new HitBuilders.EventBuilder()
                        .setCategory(activity.getString(R.string.event_cat_Error))
                        .setAction(activity.getString(R.string.event_action_startup))
                        .setLabel(activity.getString(R.string.event_label_nogoogleplay_cant_continue))
                        .build();
                    tracker.send(params2);
                    activity.finish();
                }
            }
        } catch (Exception e) {
            // An exception thrown before finish leaves the activity running; it is reported to the
            // crash client and startup continues.
            AnalyticsClient.getInstance().recordException(e);
        }
    }
    }
