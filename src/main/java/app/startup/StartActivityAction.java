/*
 * Starts the activity whose Intent the supplier returns at the moment of the launch. It uses
 * StartupActions.getAppContext, which prefers the live activity and otherwise the stored
 * application context, first dismisses the shared base activity's app component when that context
 * is a ToolbarFragmentActivity, and then chooses transition options and the new-task flag by
 * context type.
 */
package app.startup;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarozo.android.fw.ui.ToolbarFragmentActivity;

import app.core4.BaseActivity2;
import app.ui.Dismissible;

public final class StartActivityAction implements TransitionStarter {
    public final kotlin.jvm.functions.Function0 actionProvider;

    public StartActivityAction(kotlin.jvm.functions.Function0 actionProvider) {
        this.actionProvider = actionProvider;
    }

    @Override
    public final void onTransitionOptions(View v, ActivityOptions options) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "view");
        StartupActions actions = StartupActions.INSTANCE;
        // The Intent is built fresh on each launch, so a provider can reflect state at click time.
        Intent intent = (Intent) this.actionProvider.invoke();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");
        Context context = StartupActions.getAppContext();
        if (context instanceof ToolbarFragmentActivity) {
            ToolbarFragmentActivity fragmentActivity = (ToolbarFragmentActivity) context;
            BaseActivity2 baseActivity2 = ToolbarFragmentActivity.baseActivity;
            if (baseActivity2 != null && baseActivity2.appComponent != null) {
                Dismissible appComponent = baseActivity2.appComponent;
                appComponent.dismiss();
            }
        }
        if (context instanceof Activity) {
            if (options != null) {
                StartupActions.addNewTaskFlag(context, intent);
                context.startActivity(intent, options.toBundle());
            } else {
                Activity activity = (Activity) context;
                StartupActions.addNewTaskFlag(context, intent);
                // With no options from the caller, a scene transition built from the activity is
                // used by default.
                context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
            }
        } else {
                StartupActions.addNewTaskFlag(context, intent);
                // A non-activity context needs FLAG_ACTIVITY_NEW_TASK, which addNewTaskFlag always
                // adds here.
                context.startActivity(intent);
        }
    }
}
