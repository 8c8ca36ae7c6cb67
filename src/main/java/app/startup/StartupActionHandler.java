/*
 * Reacts to a change in the startup actions for one of two screens, chosen by kind. Kind 0 updates
 * the icon grid of an ActionIconStartupActivity; any other kind reloads the cards of a
 * NewStartupActivity. Both branches then save the action flags, and a failed save is only logged,
 * and only when logging is enabled. The host is cast to the screen type matching the kind, so a
 * mismatched pair throws ClassCastException.
 */
package app.startup;

import com.drarozo.android.fw.startup.ActionIconStartupActivity;
import com.drarozo.android.fw.startup.NewStartupActivity;
import com.drarozo.android.fw.startup.StartIconGridLayout;
import com.drarozo.android.fw.startup.StartupActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import logging.Logger2;
import app.ui.ActionCallback;

import java.util.List;

public final class StartupActionHandler implements ActionCallback {

    public final int kind;
    public final StartupActivity host;

    public StartupActionHandler(StartupActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onAction(StartupCardItem action) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(action, "action");
                ActionIconStartupActivity activity = (ActionIconStartupActivity) this.host;
                StartIconGridLayout iconGrid = activity.getIconGrid();
                if (iconGrid != null) {
                    // Storing the current config and the new enabled actions, clearing the valid
                    // flag and then requesting layout leaves the rebuild to the grid's next layout
                    // pass.
                    ActionGridState iconConfig = iconGrid.getIconConfig();
                    activity.getStartupActions();
                    List actions = StartupActions.INSTANCE.getEnabledActions(true);
                    iconGrid.cachedConfig = iconConfig;
                    iconGrid.items = actions;
                    iconGrid.iconConfigValid = false;
                    iconGrid.requestLayout();
                }
                try {
                    activity.getStartupActions();
                    StartupActions.INSTANCE.saveFlags(activity);
                } catch (Exception e2) {
                    if (Logger2.level() > 0) {
                        Logger2.warn("Can't persist actions flags.", e2);
                    }
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(action, "action");
                NewStartupActivity activity = (NewStartupActivity) this.host;
                NewStartupActivity.Companion companion = NewStartupActivity.Companion;
                StartupCardsViewModel viewModel = activity.startupCardsListViewModel;
                if(viewModel != null) {
                    // The cards are reloaded on the main dispatcher only when the view model has a
                    // populator.
                    if(viewModel.populator != null) {
                        StartupCardsLoader loader = new StartupCardsLoader(viewModel);
                        // The reload runs as a coroutine in the view model's scope on the main
                        // dispatcher, so this callback returns at once and the work ends with that
                        // scope.
                        BuildersKt.launch(viewModel.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> { loader.load(); return Unit.INSTANCE; });
                    }
                } else {
                    // Reaching here means the activity's view model was never set; the call
                    // throws, so the flags below are not saved.
                    Intrinsics.throwUninitializedPropertyAccessException("startupCardsListViewModel");
                    throw null;
                }
                try {
                    activity.getStartupActions();
                    StartupActions.INSTANCE.saveFlags(activity);
                } catch (Exception e2) {
                    if (Logger2.level() > 0) {
                        Logger2.warn("Can't persist actions flags.", e2);
                    }
                }
            }
        }
    }
}
