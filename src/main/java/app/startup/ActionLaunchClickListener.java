/*
 * Launches an action on click, optionally behind an interstitial ad: onClick wraps the stored
 * options in a DispatchFunction, handleClick turns that into ActivityOptions using the current
 * activity, then either hands control to the TransitionStarter at once or asks the activity to
 * show an ad and starts the transition from PendingStartAction when the ad finishes.
 */
package app.startup;

import android.app.ActivityOptions;
import android.view.View;

import com.drarozo.android.fw.ad.AdSupportFragmentActivity;

import java.lang.ref.Reference;

import app.callbacks.DispatchFunction;
import logging.Logger2;

public final class ActionLaunchClickListener extends ActionClickListener {

    public final boolean useAdActivity;
    public final ActivityOptions options;
    public final TransitionStarter starter;

    public ActionLaunchClickListener(final ActivityOptions options, final TransitionStarter starter, boolean useAdActivity) {
        this.options = options;
        this.useAdActivity = useAdActivity;
        this.starter = starter;
    }

    @Override
    public final void handleClick(View v, DispatchFunction creator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        // Reads the weak reference directly, so unlike StartupActions.getCurrentActivity a
        // destroyed activity is not filtered out here.
        Reference activityRef = StartupActions.activityRef;
        AdSupportFragmentActivity activity;
        if (activityRef != null) {
            activity = (AdSupportFragmentActivity) activityRef.get();
        } else {
            activity = null;
        }
        ActivityOptions options1 = (ActivityOptions) creator.invoke(activity);
        final TransitionStarter starter = this.starter;
        final boolean useAdAct = this.useAdActivity;
        // Without an activity no ad can be shown, so the launch goes ahead without it.
        if(useAdAct && activity == null) {
                if (Logger2.level() > 0) {
                    Logger2.warn("No activity set or activity lost due to weak reference!", null);
                }
                starter.onTransitionOptions(v, options1);
        } else if (useAdAct && activity != null) {
            activity.showInterstitialAd(new PendingStartAction(starter, v, options1)::onFinished);
        } else {
            starter.onTransitionOptions(v, options1);
        }
    }

    @Override
    public final void onClick(View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
         handleClick(v, new DispatchFunction(options, 11));
    }
}
