/*
 * Thirty shared Function0 constants, built the same way as SettingsTabAction, covering help,
 * camera, calc, tools, debug support, tracking, EV setting and filter screens. invoke routes even
 * indices to createIntent and all others to createCard. Each odd constant's card passes the even
 * constant declared just before it to StartupActions.createSceneAction. Across this class and
 * SettingsTabAction, the calc tab slider is opened with each argument from 0 to 7, and the help
 * tab slider with 0 to 2.
 */
package blog;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.startup.ActionClickListener;
import app.startup.StartupActions;

import android.content.Intent;

import com.drarozo.fotoapp.calc.CalcTabSliderActivity;
import com.drarozo.fotoapp.debug.DebugSupportActivity;
import com.drarozo.fotoapp.help.FotoAppHelpTabSliderActivity;
import com.drarozo.fotoapp.settings.camera.CameraListActivity;
import com.drarozo.fotoapp.settings.selneVex.SelneVexListActivity;
import com.drarozo.fotoapp.settings.filter.FilterListActivity;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivity;
import com.drarozo.fotoapp.tracking.FotoAppTrackingTabSliderActivity;

public final class TabAction extends Lambda implements Function0 {
    /**
     * Constants come in even/odd pairs; a new pair needs cases at the same indices in invoke,
     * createIntent and createCard.
     */
    public static final TabAction HELP_TAB = new TabAction(0);
    public static final TabAction HELP_TAB_CARD = new TabAction(1);
    public static final TabAction HELP_TAB_SECOND = new TabAction(2);
    public static final TabAction HELP_TAB_SECOND_CARD = new TabAction(3);
    public static final TabAction CAMERA_LIST = new TabAction(4);
    public static final TabAction CAMERA_LIST_CARD = new TabAction(5);
    /**
     * Each CALC_TAB_* name matches the number its intent passes to createTabIntent; for example,
     * CALC_TAB_FIVE passes 5 and CALC_TAB_ZERO passes 0.
     */
    public static final TabAction CALC_TAB_SEVEN = new TabAction(6);
    public static final TabAction CALC_TAB_SEVEN_CARD = new TabAction(7);
    public static final TabAction TOOLS_TAB = new TabAction(8);
    public static final TabAction TOOLS_TAB_CARD = new TabAction(9);
    public static final TabAction DEBUG_SUPPORT = new TabAction(10);
    public static final TabAction DEBUG_SUPPORT_CARD = new TabAction(11);
    public static final TabAction CALC_TAB_FIVE = new TabAction(12);
    public static final TabAction CALC_TAB_FIVE_CARD = new TabAction(13);
    public static final TabAction CALC_TAB_FOUR = new TabAction(14);
    public static final TabAction CALC_TAB_FOUR_CARD = new TabAction(15);
    public static final TabAction TRACKING_TAB_FOUR = new TabAction(16);
    public static final TabAction TRACKING_TAB_FOUR_CARD = new TabAction(17);
    public static final TabAction CALC_TAB_TWO = new TabAction(18);
    public static final TabAction CALC_TAB_TWO_CARD = new TabAction(19);
    public static final TabAction EV_SETTING_LIST = new TabAction(20);
    public static final TabAction EV_SETTING_LIST_CARD = new TabAction(21);
    public static final TabAction CALC_TAB_THREE = new TabAction(22);
    public static final TabAction CALC_TAB_THREE_CARD = new TabAction(23);
    public static final TabAction FILTER_LIST = new TabAction(24);
    public static final TabAction FILTER_LIST_CARD = new TabAction(25);
    public static final TabAction CALC_TAB_ONE = new TabAction(26);
    public static final TabAction CALC_TAB_ONE_CARD = new TabAction(27);
    public static final TabAction CALC_TAB_ZERO = new TabAction(28);
    public static final TabAction CALC_TAB_ZERO_CARD = new TabAction(29);
    /**
     * Drives all three switches; any int is accepted, and values outside 0 to 29 end in the
     * CALC_TAB_ZERO card.
     */
    public final int index;

    public TabAction(int index) {
        // Arity 0 for the Kotlin Lambda base, as Function0's invoke takes no arguments.
        super(0);
        this.index = index;
    }

    // Even indices open an activity, odd ones build the card for the entry before them.
    @Override
    public final Object invoke() {
        // Only the even values 0 to 28 are listed, so an index of 30 or -1 reaches createCard's
        // default and yields the CALC_TAB_ZERO card, not an Intent.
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
     * List screens get createIntent with 0 and the application context, while tab sliders get
     * createTabIntent with a number and the class. Index 28 and unlisted indices fall to the
     * default, the calc tab slider with 0.
     */
    public final Intent createIntent() {
        switch (this.index) {
            case 0: {
                StartupActions startupActions = StartupActions.INSTANCE;
                FotoAppHelpTabSliderActivity.Companion companion = FotoAppHelpTabSliderActivity.Companion;
                // Opens the help tab slider with 1 here and with 2 for HELP_TAB_SECOND;
                // SettingsTabAction.HELP_TAB passes 0.
                return StartupActions.createTabIntent(1, FotoAppHelpTabSliderActivity.class);
            }
            case 2: {
                StartupActions startupActions = StartupActions.INSTANCE;
                FotoAppHelpTabSliderActivity.Companion companion = FotoAppHelpTabSliderActivity.Companion;
                return StartupActions.createTabIntent(2, FotoAppHelpTabSliderActivity.class);
            }
            case 4: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createIntent(0, StartupActions.getAppContext(), CameraListActivity.class);
            }
            case 6: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // Opens the calc tab slider with 7, the highest calc argument used by either
                // class.
                return StartupActions.createTabIntent(7, CalcTabSliderActivity.class);
            }
            case 8: {
                StartupActions startupActions = StartupActions.INSTANCE;
                ToolsTabSliderActivity.Companion companion = ToolsTabSliderActivity.Companion;
                // Opens the tools tab slider with 3; SettingsTabAction.TOOLS_TAB uses 1.
                return StartupActions.createTabIntent(3, ToolsTabSliderActivity.class);
            }
            case 10: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createIntent(0, StartupActions.getAppContext(), DebugSupportActivity.class);
            }
            case 12: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // The calc cases are not in numeric order: 12 passes 5, 14 passes 4, 18 passes 2,
                // 22 passes 3, 26 passes 1 and the default passes 0.
                return StartupActions.createTabIntent(5, CalcTabSliderActivity.class);
            }
            case 14: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createTabIntent(4, CalcTabSliderActivity.class);
            }
            case 16: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // Opens the tracking tab slider with 4; SettingsTabAction covers 2 and 3 for the
                // same activity.
                return StartupActions.createTabIntent(4, FotoAppTrackingTabSliderActivity.class);
            }
            case 18: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createTabIntent(2, CalcTabSliderActivity.class);
            }
            case 20: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // EV_SETTING_LIST, at index 20, maps to SelneVexListActivity.
                return StartupActions.createIntent(0, StartupActions.getAppContext(), SelneVexListActivity.class);
            }
            case 22: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createTabIntent(3, CalcTabSliderActivity.class);
            }
            case 24: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createIntent(0, StartupActions.getAppContext(), FilterListActivity.class);
            }
            case 26: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createTabIntent(1, CalcTabSliderActivity.class);
            }
            default: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createTabIntent(0, CalcTabSliderActivity.class);
            }
        }
    }

    /**
     * Every card comes from createSceneAction with a null second argument and the preceding even
     * constant. The first argument is true for every card except DEBUG_SUPPORT's. Index 29 and
     * unlisted indices get the CALC_TAB_ZERO card.
     */
    public final ActionClickListener createCard() {
        switch (this.index) {
            case 1: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // Cards receive the shared constants, so the card for HELP_TAB and the intent
                // built from HELP_TAB come from one object.
                return StartupActions.createSceneAction(true, null, HELP_TAB);
            }
            case 3: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, HELP_TAB_SECOND);
            }
            case 5: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, CAMERA_LIST);
            }
            case 7: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, CALC_TAB_SEVEN);
            }
            case 9: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, TOOLS_TAB);
            }
            case 11: {
                StartupActions startupActions = StartupActions.INSTANCE;
                // DEBUG_SUPPORT is the only card in this class that passes false.
                return StartupActions.createSceneAction(false, null, DEBUG_SUPPORT);
            }
            case 13: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, CALC_TAB_FIVE);
            }
            case 15: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, CALC_TAB_FOUR);
            }
            case 17: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, TRACKING_TAB_FOUR);
            }
            case 19: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, CALC_TAB_TWO);
            }
            case 21: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, EV_SETTING_LIST);
            }
            case 23: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, CALC_TAB_THREE);
            }
            case 25: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, FILTER_LIST);
            }
            case 27: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, CALC_TAB_ONE);
            }
            default: {
                StartupActions startupActions = StartupActions.INSTANCE;
                return StartupActions.createSceneAction(true, null, CALC_TAB_ZERO);
            }
        }
    }
}
