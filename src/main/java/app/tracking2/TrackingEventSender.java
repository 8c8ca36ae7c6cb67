/*
 * Implements the logging callbacks for the location tracking screen, turning each start, stop,
 * pause and resume request into service intents, fragment calls and analytics events. The
 * constructor resolves five event strings from resources once, so every callback reuses them.
 * Starting sends two service commands in order, each followed by its own analytics event. Stopping
 * defers to the fragment's stop dialog, pausing hides the tracking status and reports a
 * tracking-off event, and resuming clears the last stored location.
 */
package app.tracking2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.fotoapp.R;
import photo.TrackingIntents;

public final class TrackingEventSender implements LoggingCallback {
    public final LocationTrackingFragment fragment;

    public final String categoryName;

    public final String startActionName;

    public final String labelName;

    public final String loggingActionName;

    public final String stopActionName;

    /**
     * Strings are read with the given context at construction, but the context isn't stored, since
     * each callback receives its own.
     */
    public TrackingEventSender(LocationTrackingFragment locationTrackingFragment, Context context) {

        this.fragment = locationTrackingFragment;
        this.categoryName = com.google.android.material.datepicker.f_2.i(context, R.string.event_cat_tracking, "context.resources.getStr\u2026tring.event_cat_tracking)");
        this.startActionName = com.google.android.material.datepicker.f_2.i(context, R.string.event_action_trackingOn, "context.resources.getStr\u2026.event_action_trackingOn)");
        this.labelName = com.google.android.material.datepicker.f_2.i(context, R.string.event_label_tracking, "context.resources.getStr\u2026ing.event_label_tracking)");
        this.loggingActionName = com.google.android.material.datepicker.f_2.i(context, R.string.event_action_loggingOn, "context.resources.getStr\u2026g.event_action_loggingOn)");
        this.stopActionName = com.google.android.material.datepicker.f_2.i(context, R.string.event_action_trackingOff, "context.resources.getStr\u2026event_action_trackingOff)");
    }

    @Override
    public final void startLogging(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CameraDetailFragment cameraDetailFragment = LocationTrackingFragment.Companion;
        LocationTrackingFragment locationTrackingFragment = this.fragment;
        locationTrackingFragment.getClass();
        FusedLocationTrackingService.Companion.getClass();

        // The first service command goes out before the tracking-on event, and the second goes out
        // before the logging-on event; both events share the same category and label.
        TrackingIntents.startService(context, "tstart", null);
        locationTrackingFragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(this.categoryName).setAction(this.startActionName).setLabel(this.labelName).build());
        // Cleared between the two commands, so a track name read after startLogging returns is
        // null until something sets it again.
        locationTrackingFragment.currentTrackName = null;
        TrackingIntents.startService(context, "ltstart", null);
        locationTrackingFragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(this.categoryName).setAction(this.loggingActionName).setLabel(this.labelName).build());
    }

    @Override
    public final void stopLogging(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CameraDetailFragment cameraDetailFragment = LocationTrackingFragment.Companion;
        // Stopping sends no analytics event here, and the fragment's dialog is shown with false
        // and no extra argument.
        this.fragment.showStopLoggingDialog(context, false, null);
    }

    @Override
    public final void pauseLogging(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LocationTrackingFragment locationTrackingFragment = this.fragment;
        LocationTrackingFragment.hideTrackingStatus(locationTrackingFragment, context);
        // Pause reports the tracking-off action only after the status has been hidden.
        locationTrackingFragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(this.categoryName).setAction(this.stopActionName).setLabel(this.labelName).build());
    }

    @Override
    public final void resumeLogging(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CameraDetailFragment cameraDetailFragment = LocationTrackingFragment.Companion;
        this.fragment.getClass();
        // Resume sends no event and only clears the stored last location.
        LocationTrackingFragment.clearLastLocation(context);
    }
}
