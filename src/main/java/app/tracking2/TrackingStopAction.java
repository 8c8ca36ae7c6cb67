/*
 * Dialog callback that ends a tracking session with auto-share pending. It sets the fragment's
 * pendingAutoShare flag and sends the "lstop" command to the location tracking service. It then
 * records a logging-off analytics event, hides the tracking status and records a tracking-off
 * event. The fragment and context come from construction, and the dialog argument is only
 * null-checked.
 */
package app.tracking2;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import photo.TrackingIntents;

import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.fotoapp.R;

public final class TrackingStopAction extends Lambda implements Function1 {
    public final Context context;
    public final LocationTrackingFragment fragment;

    public TrackingStopAction(LocationTrackingFragment locationTrackingFragment, Context context) {
        super(1);
        this.fragment = locationTrackingFragment;
        this.context = context;
    }

    @Override // app.function.Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((MaterialDialog) obj, "<anonymous parameter 0>");
        LocationTrackingFragment locationTrackingFragment = this.fragment;
        // Set to true here; this is the one difference from TrackingStartAction, which clears the
        // flag.
        locationTrackingFragment.pendingAutoShare = true;
        FusedLocationTrackingService.Companion.getClass();
        Context context = this.context;
        // The service command is sent before any analytics or UI work, so a failure in those steps
        // does not hold back the stop request.
        TrackingIntents.startService(context, "lstop", null);
        // The category, action and label come from the given context's string resources, so they
        // follow its locale.
        locationTrackingFragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(context.getResources().getString(R.string.event_cat_tracking)).setAction(context.getResources().getString(R.string.event_action_loggingOff)).setLabel(context.getResources().getString(R.string.event_label_tracking)).build());
        LocationTrackingFragment.hideTrackingStatus(locationTrackingFragment, context);
        // Sent after the status is hidden; it has the same category and label as the first event
        // and differs only in its action.
        locationTrackingFragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(context.getResources().getString(R.string.event_cat_tracking)).setAction(context.getResources().getString(R.string.event_action_trackingOff)).setLabel(context.getResources().getString(R.string.event_label_tracking)).build());
        return Unit.INSTANCE;
    }
}
