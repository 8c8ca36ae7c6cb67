/*
 * Function0 that, for a given StartActionsProvider, builds one of several objects chosen by index.
 * The choices are the full array of the provider's card items, an AboutClickListener, a scene
 * action for SettingsTabAction.STARTUP, a NotificationStartupCallback, or, for any other index, a
 * ContextClickListener. Each result other than the array is built from the provider or, for index
 * 2, its transitionOptions. The array reads the provider's fields only when invoke runs.
 */
package blog;

import app.blog.StartActionsProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.startup.StartupActions;
import app.startup.StartupCardItem;

/**
 * Builds one of five items for the given StartActionsProvider, chosen by index. Every invoke
 * call creates a new object.
 */
public final class StartActionsFactory extends Lambda implements Function0 {
    /**
     * Values 0 to 3 have their own branch; every other value, including negatives, takes the
     * default ContextClickListener branch.
     */
    public final int index;
    public final StartActionsProvider owner;

    public StartActionsFactory(StartActionsProvider startActionsProvider, int i) {
        super(0);
        this.index = i;
        this.owner = startActionsProvider;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        // The provider's fields are read when invoke runs, not when the factory is built, so the
        // array sees each action field's value at call time; a field that is still null then is
        // stored as null.
        StartActionsProvider startActionsProvider = this.owner;

        switch (i) {
            case 0: {
                // 43 entries in a fixed order; moving, adding or removing one shifts the position
                // of every later item in the returned array.
                StartupCardItem[] arr = new StartupCardItem[]{
                        startActionsProvider.evAction,
                        startActionsProvider.filterAction,
                        startActionsProvider.dofStdAction,
                        startActionsProvider.dofRangeAction,
                        startActionsProvider.flashAction,
                        startActionsProvider.flashManualAction,
                        startActionsProvider.fovAction,
                        startActionsProvider.zalveVanAction,
                        startActionsProvider.tracksAction,
                        startActionsProvider.trackingAction,
                        startActionsProvider.mapAction,
                        startActionsProvider.placesAction,
                        startActionsProvider.ephemerisAction,
                        startActionsProvider.timeLapseAction,
                        startActionsProvider.lightSensorAction,
                        startActionsProvider.compassAction,
                        startActionsProvider.torchDynAction,
                        startActionsProvider.torchAction,
                        startActionsProvider.myCamerasAction,
                        startActionsProvider.myFiltersAction,
                        startActionsProvider.myPrintDefsAction,
                        startActionsProvider.myLocationsAction,
                        startActionsProvider.evSettingsAction,
                        startActionsProvider.myFlashesAction,
                        startActionsProvider.myLensesAction,
                        startActionsProvider.notificationsAction,
                        startActionsProvider.timeLapseScenariosAction,
                        startActionsProvider.fpsAction,
                        startActionsProvider.settingsAction,
                        startActionsProvider.shareAppAction,
                        startActionsProvider.purchasesAction,
                        startActionsProvider.ratingAction,
                        startActionsProvider.blogAction,
                        startActionsProvider.feedbackAction,
                        startActionsProvider.helpAction,
                        startActionsProvider.aboutAction,
                        startActionsProvider.rewardsAction,
                        startActionsProvider.tracksArchivedAction,
                        startActionsProvider.tracksDeletedAction,
                        startActionsProvider.tracksLegacyImportAction,
                        startActionsProvider.homeAction,
                        startActionsProvider.debugSupportAction,
                        startActionsProvider.infoAction
                };

                // invoke returns Object, so callers must cast the result to StartupCardItem[].
                return arr;
            }
            case 1: {
                // A new listener per call, given this provider; AboutClickListener reads the
                // current activity at click time, not now.
                AboutClickListener aboutAction = new AboutClickListener(startActionsProvider);
                return aboutAction;
            }
            case 2: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // Unlike SettingsTabAction's own cards, which pass null, this call passes the
                // provider's transitionOptions together with the shared STARTUP constant.
                return StartupActions.createSceneAction(true, startActionsProvider.transitionOptions, SettingsTabAction.STARTUP);
            }
            case 3: {
                // The callback fetches its click listener from this provider's notificationsLazy
                // each time it is asked, so the lazy value is not touched here.
                NotificationStartupCallback notCrd = new NotificationStartupCallback(startActionsProvider);
                return notCrd;
            }
            default: {
                ContextClickListener helpAction = new ContextClickListener(startActionsProvider);
                return helpAction;
            }
        }
    }
}
