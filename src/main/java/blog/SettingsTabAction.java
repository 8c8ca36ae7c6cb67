/*
 * Thirty shared Function0 constants, each fixed by an index, that turn a settings, list or tab
 * screen into either an Intent or a card. invoke sends even indices to createIntent, which builds
 * the Intent through StartupActions.createIntent or createTabIntent. All other indices go to
 * createCard, which passes the matching even constant to StartupActions.createSceneAction. The
 * pairs are positional: each odd constant's card uses the even constant declared just before it,
 * except LAUNCH_CARD. invoke keeps no state, so each call asks StartupActions again.
 */
package blog;

import actions.ActionHandler;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.startup.ActionClickListener;
import app.startup.ActionLaunchClickListener;
import app.startup.StartupActions;

import android.content.Intent;

import com.drarozo.fotoapp.calc.CalcTabSliderActivity;
import com.drarozo.fotoapp.help.FotoAppHelpTabSliderActivity;
import com.drarozo.fotoapp.notification.FotoAppNotificationsActivity;
import com.drarozo.fotoapp.preferences.FotoAppPreferencesActivity;
import com.drarozo.fotoapp.purchase.FotoAppPurchaseListActivity;
import com.drarozo.fotoapp.rewards.FotoAppRewardTabSliderActivity;
import com.drarozo.fotoapp.settings.flash.FlashListActivity;
import com.drarozo.fotoapp.settings.fps.FotoAppFpsListActivity;
import com.drarozo.fotoapp.settings.lens.LensListActivity;
import com.drarozo.fotoapp.settings.location.LocationListActivity;
import com.drarozo.fotoapp.settings.selvero.SelveRoListActivity;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivity;
import com.drarozo.fotoapp.tracking.FotoAppTrackingTabSliderActivity;

public final class SettingsTabAction extends Lambda implements Function0 {
    /**
     * Adding a screen means adding an even constant and its odd card constant here, plus matching
     * cases in invoke, createIntent and createCard; the indices must stay in step across all three
     * switches.
     */
    public static final SettingsTabAction FLASH_LIST = new SettingsTabAction(0);
    public static final SettingsTabAction FLASH_LIST_CARD = new SettingsTabAction(1);
    public static final SettingsTabAction CALC_TAB_SIX = new SettingsTabAction(2);
    public static final SettingsTabAction CALC_TAB_SIX_CARD = new SettingsTabAction(3);
    public static final SettingsTabAction FPS_LIST = new SettingsTabAction(4);
    public static final SettingsTabAction FPS_LIST_CARD = new SettingsTabAction(5);
    public static final SettingsTabAction HELP_TAB = new SettingsTabAction(6);
    public static final SettingsTabAction HELP_TAB_CARD = new SettingsTabAction(7);
    /**
     * STARTUP is also the constant StartActionsFactory passes, together with its provider's
     * transitionOptions, to createSceneAction.
     */
    public static final SettingsTabAction STARTUP = new SettingsTabAction(8);
    /**
     * Its card is not built from STARTUP: for index 9, createCard makes a new
     * ActionLaunchClickListener instead.
     */
    public static final SettingsTabAction LAUNCH_CARD = new SettingsTabAction(9);
    public static final SettingsTabAction LENS_LIST = new SettingsTabAction(10);
    public static final SettingsTabAction LENS_LIST_CARD = new SettingsTabAction(11);
    public static final SettingsTabAction TOOLS_TAB = new SettingsTabAction(12);
    public static final SettingsTabAction TOOLS_TAB_CARD = new SettingsTabAction(13);
    public static final SettingsTabAction LOCATION_LIST = new SettingsTabAction(14);
    public static final SettingsTabAction LOCATION_LIST_CARD = new SettingsTabAction(15);
    public static final SettingsTabAction TRACKING_TAB_TWO = new SettingsTabAction(16);
    public static final SettingsTabAction TRACKING_TAB_TWO_CARD = new SettingsTabAction(17);
    public static final SettingsTabAction NOTIFICATIONS = new SettingsTabAction(18);
    public static final SettingsTabAction NOTIFICATIONS_CARD = new SettingsTabAction(19);
    public static final SettingsTabAction TRACKING_TAB_THREE = new SettingsTabAction(20);
    public static final SettingsTabAction TRACKING_TAB_THREE_CARD = new SettingsTabAction(21);
    public static final SettingsTabAction PRINT_DEF_LIST = new SettingsTabAction(22);
    public static final SettingsTabAction PRINT_DEF_LIST_CARD = new SettingsTabAction(23);
    public static final SettingsTabAction PURCHASE_LIST = new SettingsTabAction(24);
    public static final SettingsTabAction PURCHASE_LIST_CARD = new SettingsTabAction(25);
    public static final SettingsTabAction REWARDS = new SettingsTabAction(26);
    public static final SettingsTabAction REWARDS_CARD = new SettingsTabAction(27);
    public static final SettingsTabAction PREFERENCES = new SettingsTabAction(28);
    public static final SettingsTabAction PREFERENCES_CARD = new SettingsTabAction(29);
    /**
     * Selects the branch in invoke, createIntent and createCard; the constructor accepts any value
     * and does not check the range.
     */
    public final int index;

    public SettingsTabAction(int index) {
        // Arity 0 for the Kotlin Lambda base, matching the no-argument invoke of Function0.
        super(0);
        this.index = index;
    }

    // Even indices open an activity, odd ones build the card for the entry before them.
    @Override
    public final Object invoke() {
        // Only the even values 0 to 28 are listed, so any other index, such as 30 or -2, goes to
        // createCard and ends in its default, the PREFERENCES card, never an Intent.
        switch (index) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 24:
            case 26:
            case 28:
                return createIntent();
            default:
                return createCard();
        }
    }

    /**
     * List screens use createIntent with 0 as the first argument and the application context from
     * StartupActions, while tabbed screens use createTabIntent with a number and the activity
     * class. Index 28 and any unlisted index reach the default, the preferences screen.
     */
    public final Intent createIntent() {
        switch (this.index) {
            case 0: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createIntent(0, StartupActions.getAppContext(), FlashListActivity.class);
            }
            case 2: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // Opens the calc tab slider with 6; TabAction opens the same activity with 0 to 5
                // and 7.
                return StartupActions.createTabIntent(6, CalcTabSliderActivity.class);
            }
            case 4: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createIntent(0, StartupActions.getAppContext(), FotoAppFpsListActivity.class);
            }
            case 6: {
                StartupActions startupActions = StartupActions.INSTANCE;
                FotoAppHelpTabSliderActivity.Companion companion = FotoAppHelpTabSliderActivity.Companion;
                // Opens the help tab slider with 0; TabAction.HELP_TAB and HELP_TAB_SECOND use 1
                // and 2.
                return StartupActions.createTabIntent(0, FotoAppHelpTabSliderActivity.class);
            }
            case 8: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // This is the only createIntent call here whose first argument is 268468224 rather
                // than 0.
                return StartupActions.createIntent(268468224, StartupActions.getAppContext(), FotoAppStartupActivity.class);
            }
            case 10: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createIntent(0, StartupActions.getAppContext(), LensListActivity.class);
            }
            case 12: {
                StartupActions startupActions = StartupActions.INSTANCE;
                ToolsTabSliderActivity.Companion companion = ToolsTabSliderActivity.Companion;
                // Opens the tools tab slider with 1; TabAction.TOOLS_TAB uses 3 for the same
                // activity.
                return StartupActions.createTabIntent(1, ToolsTabSliderActivity.class);
            }
            case 14: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createIntent(0, StartupActions.getAppContext(), LocationListActivity.class);
            }
            case 16: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // Cases 16 and 20 open the same tracking tab slider and differ only in 2 versus 3;
                // TabAction.TRACKING_TAB_FOUR uses 4.
                return StartupActions.createTabIntent(2, FotoAppTrackingTabSliderActivity.class);
            }
            case 18: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createIntent(0, StartupActions.getAppContext(), FotoAppNotificationsActivity.class);
            }
            case 20: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createTabIntent(3, FotoAppTrackingTabSliderActivity.class);
            }
            case 22: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // PRINT_DEF_LIST, at index 22, maps to SelveRoListActivity.
                return StartupActions.createIntent(0, StartupActions.getAppContext(), SelveRoListActivity.class);
            }
            case 24: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createIntent(0, StartupActions.getAppContext(), FotoAppPurchaseListActivity.class);
            }
            case 26: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // The rewards tab slider goes through createIntent with 0, like the list screens,
                // not through createTabIntent.
                return StartupActions.createIntent(0, StartupActions.getAppContext(), FotoAppRewardTabSliderActivity.class);
            }
            default: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createIntent(0, StartupActions.getAppContext(), FotoAppPreferencesActivity.class);
            }
        }
    }

    /**
     * Every card except index 9 comes from createSceneAction, with null as the second argument and
     * an even constant as the third. The first argument is true, except that NOTIFICATIONS,
     * PURCHASE_LIST, REWARDS and PREFERENCES pass false. Index 29 and any other unlisted index
     * reach the default PREFERENCES card.
     */
    public final ActionClickListener createCard() {
        switch (this.index) {
            case 1: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // The card gets the shared FLASH_LIST constant, not a new SettingsTabAction, so
                // the card and the intent for one entry use the same instance.
                return StartupActions.createSceneAction(true, null, FLASH_LIST);
            }
            case 3: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, CALC_TAB_SIX);
            }
            case 5: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, FPS_LIST);
            }
            case 7: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, HELP_TAB);
            }
            case 9: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // The ActionHandler is built with 1 and wrapped with a null first argument and a
                // true last argument; no SettingsTabAction is involved.
                ActionHandler actionHandler = new ActionHandler(1);
                return new ActionLaunchClickListener(null, actionHandler, true);
            }
            case 11: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, LENS_LIST);
            }
            case 13: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, TOOLS_TAB);
            }
            case 15: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, LOCATION_LIST);
            }
            case 17: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, TRACKING_TAB_TWO);
            }
            case 19: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // NOTIFICATIONS is the first card here to pass false as createSceneAction's first
                // argument.
                return StartupActions.createSceneAction(false, null, NOTIFICATIONS);
            }
            case 21: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, TRACKING_TAB_THREE);
            }
            case 23: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, PRINT_DEF_LIST);
            }
            case 25: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(false, null, PURCHASE_LIST);
            }
            case 27: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(false, null, REWARDS);
            }
            default: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(false, null, PREFERENCES);
            }
        }
    }
}
