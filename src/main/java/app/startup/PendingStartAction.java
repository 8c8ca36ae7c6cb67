/*
 * Holds a starter, view and options so a launch can run later; onFinished, passed as the
 * interstitial ad's callback, starts the transition with them.
 */
package app.startup;

import android.app.ActivityOptions;
import android.view.View;

import app.ads.ui.AdCallback;

public final class PendingStartAction implements AdCallback {
    public final TransitionStarter starter;
    public final View view;
    public final ActivityOptions options;

    public PendingStartAction(TransitionStarter starter, View view, ActivityOptions options) {
        this.starter = starter;
        this.view = view;
        this.options = options;
    }

    @Override
    public final void onFinished() {
        starter.onTransitionOptions(view, this.options);
    }
}
