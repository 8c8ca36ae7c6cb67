/*
 * Callback used by a toolbar activity both for startup card actions and for the end of an ad step.
 * A card action refreshes the activity's actions and saves the startup flags, logging a warning
 * instead of failing if either step throws. When the ad step finishes, it opens the rewards tab
 * screen.
 */
package app.ui;

import android.content.Intent;

import com.drarozo.android.fw.ui.ToolbarFragmentActivity;
import com.drarozo.fotoapp.rewards.FotoAppRewardTabSliderActivity;

import app.ads.ui.AdCallback;
import logging.Logger2;
import app.startup.StartupActions;
import app.startup.StartupCardItem;

public final class RewardsCallback implements ActionCallback, AdCallback {
    public final ToolbarFragmentActivity activity;

    public RewardsCallback(ToolbarFragmentActivity toolbarFragmentActivity) {
        this.activity = toolbarFragmentActivity;
    }

    @Override // app.ui.ActionCallback
    public void onAction(StartupCardItem startupCardItem) {
        ToolbarFragmentActivity toolbarFragmentActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startupCardItem, "action");
        // Any exception from the refresh or the save is caught here, so a failed save never
        // reaches the card's caller; the item itself is only null-checked.
        try {
            toolbarFragmentActivity.refreshActions();
            StartupActions.INSTANCE.saveFlags(toolbarFragmentActivity);
        } catch (Exception e) {
            if (Logger2.level() > 0) {
                Logger2.warn("Can't persist actions flags.", e);
            }
        }
    }

    @Override // app.ads.ui.AdCallback
    public void onFinished() {
        ToolbarFragmentActivity toolbarFragmentActivity = this.activity;
        toolbarFragmentActivity.getAppEnvironment();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toolbarFragmentActivity, "context");
        toolbarFragmentActivity.startActivity(new Intent(toolbarFragmentActivity, (Class<?>) FotoAppRewardTabSliderActivity.class));
    }
}
