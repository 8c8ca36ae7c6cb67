package actions;

import android.app.Activity;
import android.app.ActivityOptions;
import android.view.View;

import app.startup.StartupActions;
import app.startup.TransitionStarter;
import dialog.RatingDialog;

/**
 * Starts what a start-screen action stands for once its launch may go ahead (after an
 * interstitial, see ActionLaunchClickListener). Kind 0 is the rating action: it opens the app's
 * store listing from the current activity.
 */
public final class ActionHandler implements TransitionStarter {
    public final int kind;

    public ActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onTransitionOptions(View view, ActivityOptions ops) {
        if (kind == 0) {
            Activity activity = StartupActions.getCurrentActivity();
            RatingDialog.openStore(activity != null ? activity : (Activity) view.getContext(), "StartScreen");
        }
    }
}
