/*
 * Assembles the app's start-screen cards and serves them as a grouped display list. The
 * constructor wraps each click source in a LazyValue, creates shared group styles, and then builds
 * every card from a resolved listener, a group, a label and an icon. Only after all cards exist
 * does it create actionsLazy from StartActionsFactory mode 0 and pass getActionArray() to
 * StartupActions.restoreFlags, so the flag restore sees finished cards. getActions rebuilds the
 * list on each call and rechecks flash, light sensor, purchase and wallet state every time. reload
 * fires the ev card's listener again.
 */
package app.blog;

import app.startup.ActionItem;
import blog.Step2PresetViewModel;
import blog.OutputModelViewModel;
import blog.DefaultPrintDefinitionViewModel;
import blog.DefaultLocationsViewModel;
import blog.DefaultScenarioViewModel;
import blog.FpsSettingsViewModel;
import blog.StartActionsFactory;
import blog.AboutClickListener;
import blog.NotificationStartupCallback;
import blog.ContextClickListener;
import blog.SettingsTabAction;
import blog.TabAction;
import app.startup.AppConfig;
import app.startup.SelectableActionItem;
import app.startup.StartupActions;
import app.startup.StartupCardItem;
import app.startup.ActionClickListener;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.pm.PackageManager;

import billing.BillingManagerImpl;
import app.view.traverse.CardDimensions;
import core.BlogViewModel;
import core.GroupHeaderItem;
import app.core4.NotificationsViewModel;
import core.RewardsViewModel;
import app.core3.AppEnvironment;
import logging.Logger2;
import app.reward.Wallet;
import torch.TorchUtils;
import app.drawerheader.UnreadCountViewModel;
import lazy.LazyValue;

import com.drarozo.android.fw.ad.AdSupportFragmentActivity;
import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds every start-screen card once per instance and exposes them in two forms: a flat array
 * used to store and restore flags, and a grouped list for display. Click behaviour comes from
 * LazyValue wrappers around shared supplier constants, or from a StartActionsFactory bound to this
 * provider.
 */
public final class StartActionsProvider implements AppConfig {
    public final AppEnvironment environment;
    public final ActivityOptions transitionOptions;
    /**
     * These are click sources for cards that stay reachable after construction. Each one is
     * resolved with getValue() in the constructor while its card is built, and the result is cast
     * to the listener type that card takes. evLazy is resolved again in reload.
     */
    public final LazyValue homeLazy;
    public final LazyValue dofStdLazy;
    public final LazyValue dofRangeLazy;
    public final LazyValue evLazy;
    public final LazyValue flashManualLazy;
    public final LazyValue flashLazy;
    public final LazyValue filterLazy;
    public final LazyValue fovLazy;
    public final LazyValue myCamerasLazy;
    public final LazyValue myLensesLazy;
    public final LazyValue myFiltersLazy;
    public final LazyValue fpsLazy;
    public final LazyValue myFlashesLazy;
    public final LazyValue myPrintDefsLazy;
    public final LazyValue myLocationsLazy;
    public final LazyValue evSettingsLazy;
    public final LazyValue timeLapseScenariosLazy;
    public final LazyValue purchasesLazy;
    public final LazyValue rewardsLazy;
    public final LazyValue shareAppLazy;
    public final LazyValue helpLazy;
    public final LazyValue blogLazy;
    public final LazyValue aboutLazy;
    public final LazyValue infoLazy;
    public final LazyValue tracksArchivedLazy;
    public final LazyValue tracksDeletedLazy;
    public final LazyValue tracksLazy;
    public final LazyValue torchOnLazy;
    public final LazyValue feedbackLazy;
    public final LazyValue notificationsLazy;
    public final LazyValue debugSupportLazy;
    /**
     * Holds one field per start card. A plain card takes an id, an initial Boolean flag, a
     * listener, a group, a label string, an icon and an optional nav-drawer name. The stored flags
     * replace the initial flag only if restoreFlags succeeds.
     */
    public final StartupCardItem homeAction;
    public final StartupCardItem evAction;
    public final StartupCardItem filterAction;
    public final StartupCardItem dofStdAction;
    public final StartupCardItem dofRangeAction;
    public final StartupCardItem fovAction;
    public final StartupCardItem zalveVanAction;
    public final StartupCardItem trackingAction;
    public final StartupCardItem mapAction;
    public final StartupCardItem placesAction;
    public final StartupCardItem ephemerisAction;
    public final StartupCardItem settingsAction;
    public final StartupCardItem myCamerasAction;
    public final StartupCardItem myFiltersAction;
    public final StartupCardItem myPrintDefsAction;
    public final StartupCardItem helpAction;
    public final StartupCardItem aboutAction;
    public final StartupCardItem shareAppAction;
    public final StartupCardItem purchasesAction;
    public final StartupCardItem rewardsAction;
    public final StartupCardItem infoAction;
    public final StartupCardItem myLocationsAction;
    public final StartupCardItem evSettingsAction;
    public final StartupCardItem myFlashesAction;
    public final StartupCardItem flashAction;
    /**
     * A selectable card takes no label or icon here. Its last argument is a second handler, and
     * for this card that handler is a ContextClickListener.
     */
    public final SelectableActionItem torchDynAction;
    public final StartupCardItem torchAction;
    public final StartupCardItem blogAction;
    public final StartupCardItem myLensesAction;
    public final StartupCardItem ratingAction;
    public final SelectableActionItem notificationsAction;
    public final StartupCardItem flashManualAction;
    public final StartupCardItem lightSensorAction;
    public final StartupCardItem timeLapseAction;
    public final StartupCardItem timeLapseScenariosAction;
    public final StartupCardItem fpsAction;
    public final StartupCardItem compassAction;
    public final StartupCardItem feedbackAction;
    public final StartupCardItem debugSupportAction;
    public final StartupCardItem tracksAction;
    public final StartupCardItem tracksArchivedAction;
    public final StartupCardItem tracksDeletedAction;
    public final StartupCardItem tracksLegacyImportAction;
    /**
     * Assigned only after every card field is set. getActionArray reads it, so any call that comes
     * earlier would dereference a null field.
     */
    public final LazyValue actionsLazy;

    /**
     * Runs in a fixed order: lazies, groups, cards, then actionsLazy and the flag restore. Cards
     * resolve their listeners while they are built, so every supplier above is invoked during
     * construction rather than on the first click.
     */
    public StartActionsProvider(Context context, AppEnvironment environment) {
        this.environment = environment;
        // Builds options for a custom transition that enters with slide_in_right and exits with
        // slide_out_right. They are created once per provider and kept in transitionOptions.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(context,
                R.anim.slide_in_right, R.anim.slide_out_right);
        this.transitionOptions = options;
        // StartActionsFactory takes this provider and a mode number that decides what it builds. Each
        // result is cast where it is used: 0 to StartupCardItem[], 1 to
        // AboutClickListener, 2 to StartupClickListener, 3 to NotificationStartupCallback and 4
        // to ContextClickListener. If a mode's result stops matching its cast, resolving it fails
        // with ClassCastException.
        homeLazy = new LazyValue(new StartActionsFactory(this, 2));
        // From here the suppliers are mostly shared constants rather than factory instances. Which
        // constant serves which card is fixed only by these assignments. For example, dofStd uses
        // CALC_TAB_FOUR_CARD while flashManual uses CALC_TAB_ZERO_CARD, so the constant names do
        // not follow the card names.
        dofStdLazy = new LazyValue(TabAction.CALC_TAB_FOUR_CARD);
        dofRangeLazy = new LazyValue(TabAction.CALC_TAB_FIVE_CARD);
        evLazy = new LazyValue(TabAction.CALC_TAB_TWO_CARD);
        flashManualLazy = new LazyValue(TabAction.CALC_TAB_ZERO_CARD);
        flashLazy = new LazyValue(TabAction.CALC_TAB_ONE_CARD);
        filterLazy = new LazyValue(TabAction.CALC_TAB_THREE_CARD);
        fovLazy = new LazyValue(SettingsTabAction.CALC_TAB_SIX_CARD);
        myCamerasLazy = new LazyValue(TabAction.CAMERA_LIST_CARD);
        myLensesLazy = new LazyValue(SettingsTabAction.LENS_LIST_CARD);
        myFiltersLazy = new LazyValue(TabAction.FILTER_LIST_CARD);
        fpsLazy = new LazyValue(SettingsTabAction.FPS_LIST_CARD);
        myFlashesLazy = new LazyValue(SettingsTabAction.FLASH_LIST_CARD);
        myPrintDefsLazy = new LazyValue(SettingsTabAction.PRINT_DEF_LIST_CARD);
        myLocationsLazy = new LazyValue(SettingsTabAction.LOCATION_LIST_CARD);
        evSettingsLazy = new LazyValue(TabAction.EV_SETTING_LIST_CARD);
        timeLapseScenariosLazy = new LazyValue(ToolClickSuppliers.TIME_LAPSE_SCENARIOS);
        purchasesLazy = new LazyValue(SettingsTabAction.PURCHASE_LIST_CARD);
        rewardsLazy = new LazyValue(SettingsTabAction.REWARDS_CARD);
        shareAppLazy = new LazyValue(ToolClickSuppliers.SHARE_APP);
        helpLazy = new LazyValue(SettingsTabAction.HELP_TAB_CARD);
        blogLazy = new LazyValue(TabAction.HELP_TAB_SECOND_CARD);
        aboutLazy = new LazyValue(TabAction.HELP_TAB_CARD);
        infoLazy = new LazyValue(SettingsTabAction.LAUNCH_CARD);
        tracksArchivedLazy = new LazyValue(ToolClickSuppliers.TRACKS_ARCHIVED);
        tracksDeletedLazy = new LazyValue(ToolClickSuppliers.TRACKS_DELETED);
        tracksLazy = new LazyValue(ToolClickSuppliers.TRACKS);
        // trackingLazy and the other locals below are not kept in fields. After construction,
        // their listeners exist only inside the cards they were passed to.
        LazyValue trackingLazy = new LazyValue(ToolClickSuppliers.TRACKING);
        LazyValue mapLazy = new LazyValue(SettingsTabAction.TRACKING_TAB_TWO_CARD);
        LazyValue placesLazy = new LazyValue(SettingsTabAction.TRACKING_TAB_THREE_CARD);
        LazyValue ephemerisLazy = new LazyValue(TabAction.TRACKING_TAB_FOUR_CARD);
        LazyValue zalveVanLazy = new LazyValue(TabAction.CALC_TAB_SEVEN_CARD);
        LazyValue settingsLazy = new LazyValue(SettingsTabAction.PREFERENCES_CARD);
        LazyValue torchDynLazy = new LazyValue(ToolClickSuppliers.TORCH_DYN);
        torchOnLazy = new LazyValue(ToolClickSuppliers.TORCH);
        // Mode 4 yields the ContextClickListener that becomes torchDynAction's second handler. The
        // torchDyn card's main listener comes from ToolClickSuppliers.TORCH_DYN instead.
        LazyValue torchDynContextLazy = new LazyValue(new StartActionsFactory(this, 4));
        feedbackLazy = new LazyValue(new StartActionsFactory(this, 1));
        notificationsLazy = new LazyValue(SettingsTabAction.NOTIFICATIONS_CARD);
        debugSupportLazy = new LazyValue(TabAction.DEBUG_SUPPORT_CARD);
        // Mode 3 yields the NotificationStartupCallback handed to notificationsAction. That card's
        // plain click listener comes from NOTIFICATIONS_CARD.
        LazyValue notificationsCallbackLazy = new LazyValue(new StartActionsFactory(this, 3));
        LazyValue lightSensorLazy = new LazyValue(SettingsTabAction.TOOLS_TAB_CARD);
        LazyValue timeLapseLazy = new LazyValue(ToolClickSuppliers.TIME_LAPSE);
        LazyValue compassLazy = new LazyValue(TabAction.TOOLS_TAB_CARD);
        LazyValue tracksLegacyImportLazy = new LazyValue(ToolClickSuppliers.TRACKS_LEGACY_IMPORT);

        // groups shared by the cards: title and colour
        CardDimensions calculationsGroup = new CardDimensions(R.string.start_icon_group_calculations_title,
                R.color.icon_group_exposure);
        // Each group object is shared by reference among its cards. calculationsGroup serves ev,
        // filter, flash and flashManual; dofGroup serves dofStd, dofRange and zalveVan;
        // rewardGroup serves only rewards.
        CardDimensions dofGroup = new CardDimensions(R.string.start_icon_group_dof_title,
                R.color.icon_group_dof);
        CardDimensions configurationGroup = new CardDimensions(R.string.start_icon_group_configuration_title,
                R.color.icon_group_settings);
        CardDimensions otherGroup = new CardDimensions(R.string.start_icon_group_other_title,
                R.color.icon_group_other);
        CardDimensions rewardGroup = new CardDimensions(R.string.start_icon_group_reward_title,
                R.color.icon_group_rewards);
        // trackingGroup is shared by eight cards: tracking, map, places, ephemeris and the four
        // tracks cards.
        CardDimensions trackingGroup = new CardDimensions(R.string.start_icon_group_tracking_title,
                R.color.icon_group_tracking);
        // toolsGroup is shared by torchDyn, torch, lightSensor, timeLapse and compass.
        CardDimensions toolsGroup = new CardDimensions(R.string.start_icon_group_tools_title,
                R.color.icon_group_tools);

        // Home's listener comes from factory mode 2 and, like most cards, is cast to
        // ActionClickListener. The trailing null is the nav-drawer name; only dofStd and dofRange
        // pass a non-null one.
        homeAction = new StartupCardItem("home", Boolean.FALSE, (ActionClickListener) homeLazy.getValue(),
                otherGroup, R.string.start_icon_action_home_name,
                R.drawable.icon_homeButtonToolbar, null);
        // ev starts with flag TRUE. Its listener is the one that reload calls later.
        evAction = new StartupCardItem("ev", Boolean.TRUE, (ActionClickListener) evLazy.getValue(),
                calculationsGroup, R.string.start_icon_action_ev_name,
                R.drawable.icon_exposureButtonToolbar, null);
        filterAction = new StartupCardItem("filter", Boolean.TRUE, (ActionClickListener) filterLazy.getValue(),
                calculationsGroup, R.string.start_icon_action_filter_name,
                R.drawable.icon_filterButtonToolbar, null);
        // Boxed to Integer because the last constructor argument is the nullable nav-drawer name
        // that the other cards leave null.
        Integer dofStdNavName = R.string.navdrawer_dof_std_name;
        dofStdAction = new StartupCardItem("dofstd", Boolean.TRUE, (ActionClickListener) dofStdLazy.getValue(),
                dofGroup, R.string.start_icon_action_dof_std_name,
                R.drawable.icon_dofStdButtonToolbar, dofStdNavName);
        Integer dofRangeNavName = R.string.navdrawer_dof_range_name;
        dofRangeAction = new StartupCardItem("dofrange", Boolean.TRUE,
                (ActionClickListener) dofRangeLazy.getValue(), dofGroup,
                R.string.start_icon_action_dof_range_name,
                R.drawable.icon_dofRangeButtonToolbar, dofRangeNavName);
        fovAction = new StartupCardItem("fov", Boolean.TRUE, (ActionClickListener) fovLazy.getValue(),
                otherGroup, R.string.start_icon_action_fov_name,
                R.drawable.icon_fovButtonToolbar, null);
        zalveVanAction = new StartupCardItem("zalvevan", Boolean.TRUE, (ActionClickListener) zalveVanLazy.getValue(),
                dofGroup, R.string.start_icon_action_coc_calc_name,
                R.drawable.icon_cocButtonToolbar, null);
        trackingAction = new StartupCardItem("tracking", Boolean.TRUE,
                (ActionClickListener) trackingLazy.getValue(), trackingGroup,
                R.string.start_icon_action_tracking_name,
                R.drawable.icon_trackingButtonToolbar, null);
        // map and places start with flag FALSE, while tracking and ephemeris start TRUE. All four
        // share trackingGroup.
        mapAction = new StartupCardItem("map", Boolean.FALSE, (ActionClickListener) mapLazy.getValue(),
                trackingGroup, R.string.start_icon_action_map_name,
                R.drawable.icon_mapButtonToolbar, null);
        placesAction = new StartupCardItem("places", Boolean.FALSE, (ActionClickListener) placesLazy.getValue(),
                trackingGroup, R.string.start_icon_action_places_name,
                R.drawable.icon_placesButtonToolbar, null);
        ephemerisAction = new StartupCardItem("ephemeris", Boolean.TRUE,
                (ActionClickListener) ephemerisLazy.getValue(), trackingGroup,
                R.string.start_icon_action_ephemeris_name,
                R.drawable.icon_ephemeris_new, null);
        settingsAction = new StartupCardItem("com/drarozo/android/fw/timelapse/settings", Boolean.FALSE,
                (ActionClickListener) settingsLazy.getValue(), configurationGroup,
                R.string.start_icon_action_settings_name,
                R.drawable.icon_settingsButtonToolbar, null);
        myCamerasAction = new StartupCardItem("mycameras", Boolean.TRUE,
                (ActionClickListener) myCamerasLazy.getValue(), configurationGroup,
                R.string.start_icon_action_cameras_name,
                R.drawable.icon_myCamerasButtonToolbar, null);
        myFiltersAction = new StartupCardItem("myfilters", Boolean.TRUE,
                (ActionClickListener) myFiltersLazy.getValue(), configurationGroup,
                R.string.start_icon_action_filters_name,
                R.drawable.icon_myFiltersButtonToolbar, null);
        myPrintDefsAction = new StartupCardItem("myprintdefs", Boolean.TRUE,
                (ActionClickListener) myPrintDefsLazy.getValue(), configurationGroup,
                R.string.start_icon_action_printdefs_name,
                R.drawable.icon_mySelveroButtonToolbar, null);
        helpAction = new StartupCardItem("com/drarozo/android/fw/timelapse/help", Boolean.TRUE,
                (ActionClickListener) helpLazy.getValue(), configurationGroup,
                R.string.start_icon_action_help_name,
                R.drawable.icon_helpButtonToolbar, null);
        aboutAction = new StartupCardItem("about", Boolean.FALSE, (ActionClickListener) aboutLazy.getValue(),
                configurationGroup, R.string.start_icon_action_about_name,
                R.drawable.icon_aboutButtonToolbar, null);
        // shareApp and purchases belong to configurationGroup, yet getActions lists them among the
        // five unsectioned cards at the top.
        shareAppAction = new StartupCardItem("shareapp", Boolean.TRUE,
                (ActionClickListener) shareAppLazy.getValue(), configurationGroup,
                R.string.start_icon_action_shareapp_name,
                R.drawable.icon_shareButtonToolbar, null);
        purchasesAction = new StartupCardItem("purchases", Boolean.TRUE,
                (ActionClickListener) purchasesLazy.getValue(), configurationGroup,
                R.string.start_icon_action_purchase_name,
                R.drawable.icon_purchaseButtonToolbar, null);
        // rewards is the only card in rewardGroup. getActions lists it only while the wallet
        // balance is above zero.
        rewardsAction = new StartupCardItem("rewards", Boolean.FALSE, (ActionClickListener) rewardsLazy.getValue(),
                rewardGroup, R.string.start_icon_action_reward_name,
                R.drawable.icon_rewardsButton, null);
        infoAction = new StartupCardItem("info", Boolean.TRUE, (ActionClickListener) infoLazy.getValue(),
                configurationGroup, R.string.start_icon_action_info_name,
                R.drawable.icon_infoButtonToolbar, null);
        myLocationsAction = new StartupCardItem("mylocations", Boolean.FALSE,
                (ActionClickListener) myLocationsLazy.getValue(), configurationGroup,
                R.string.start_icon_action_locations_name,
                R.drawable.icon_myLocationsButtonToolbar, null);
        evSettingsAction = new StartupCardItem("evsettings", Boolean.FALSE,
                (ActionClickListener) evSettingsLazy.getValue(), configurationGroup,
                R.string.start_icon_action_evsettings,
                R.drawable.icon_evPresetsButtonToolbar, null);
        myFlashesAction = new StartupCardItem("myflashes", Boolean.TRUE,
                (ActionClickListener) myFlashesLazy.getValue(), configurationGroup,
                R.string.start_icon_action_flashes_name,
                R.drawable.icon_myFlashesButtonToolbar, null);
        flashAction = new StartupCardItem("flash", Boolean.TRUE, (ActionClickListener) flashLazy.getValue(),
                calculationsGroup, R.string.start_icon_action_flash_name,
                R.drawable.icon_flashButtonToolbar, null);
        // the dynamic torch card is only enabled on devices with a flash
        AdSupportFragmentActivity activity = StartupActions.getCurrentActivity();
        Boolean hasFlash = TorchUtils.hasFlash(activity);
        // hasFlash is passed straight in as the initial flag, where every other card passes a
        // Boolean constant.
        torchDynAction = new SelectableActionItem("torchdyn", hasFlash,
                (ActionClickListener) torchDynLazy.getValue(), toolsGroup,
                (ContextClickListener) torchDynContextLazy.getValue());
        // torch takes torchOnLazy's listener and starts with flag FALSE. It shares toolsGroup with
        // torchDyn.
        torchAction = new StartupCardItem("torch", Boolean.FALSE, (ActionClickListener) torchOnLazy.getValue(),
                toolsGroup, R.string.start_icon_action_torch_name,
                R.drawable.icon_torchOnButtonToolbar, null);
        blogAction = new StartupCardItem("blog", Boolean.FALSE, (ActionClickListener) blogLazy.getValue(),
                otherGroup, R.string.start_icon_action_blog_name,
                R.drawable.icon_blogButtonToolbar, null);
        myLensesAction = new StartupCardItem("mylenses", Boolean.TRUE,
                (ActionClickListener) myLensesLazy.getValue(), configurationGroup,
                R.string.start_icon_action_lenses_name,
                R.drawable.icon_myLensesButtonToolbar, null);
        // The rating listener comes from StartupActions.actionsLazy, a static on StartupActions,
        // not from this provider's actionsLazy field. That field is still unset at this point and
        // resolves to the card array, not a listener.
        ratingAction = new StartupCardItem("rating", Boolean.TRUE,
                (ActionClickListener) StartupActions.actionsLazy.getValue(), configurationGroup,
                R.string.start_icon_action_rating_name,
                R.drawable.icon_rateButtonToolbar, null);
        // Like torchDynAction, this card takes a second handler from a StartActionsFactory. Here it is
        // a NotificationStartupCallback rather than a context listener.
        notificationsAction = new SelectableActionItem("notifcations", Boolean.TRUE,
                (ActionClickListener) notificationsLazy.getValue(), configurationGroup,
                (NotificationStartupCallback) notificationsCallbackLazy.getValue());
        flashManualAction = new StartupCardItem("flashMan", Boolean.TRUE,
                (ActionClickListener) flashManualLazy.getValue(), calculationsGroup,
                R.string.start_icon_action_flash_manual_name,
                R.drawable.icon_flashManualButtonToolbar, null);
        // lightSensor starts FALSE. getActions shows it only on devices that report
        // FEATURE_SENSOR_LIGHT.
        lightSensorAction = new StartupCardItem("lightsensor", Boolean.FALSE,
                (ActionClickListener) lightSensorLazy.getValue(), toolsGroup,
                R.string.start_icon_lightsensor,
                R.drawable.icon_lightsensorToolbar, null);
        timeLapseAction = new StartupCardItem("timeLapse", Boolean.TRUE,
                (ActionClickListener) timeLapseLazy.getValue(), toolsGroup,
                R.string.start_icon_timelapse,
                R.drawable.icon_TimeLapseToolbar, null);
        // timeLapseScenarios and fps both start FALSE and appear in getActions only once
        // timelapsePro is purchased. timeLapseScenarios reuses the timeLapse icon.
        timeLapseScenariosAction = new StartupCardItem("timeLapseScenarios", Boolean.FALSE,
                (ActionClickListener) timeLapseScenariosLazy.getValue(), configurationGroup,
                R.string.start_icon_timelapse_scenarios,
                R.drawable.icon_TimeLapseToolbar, null);
        fpsAction = new StartupCardItem("fps", Boolean.FALSE, (ActionClickListener) fpsLazy.getValue(),
                configurationGroup, R.string.start_icon_fps_settings,
                R.drawable.icon_FpsToolbar, null);
        compassAction = new StartupCardItem("compass", Boolean.TRUE, (ActionClickListener) compassLazy.getValue(),
                toolsGroup, R.string.start_icon_compass,
                R.drawable.icon_compassButtonToolbar, null);
        // Unlike the other cards, the feedback listener is cast to AboutClickListener, so
        // factory mode 1 has to keep returning that type.
        feedbackAction = new StartupCardItem("feedback", Boolean.FALSE,
                (AboutClickListener) feedbackLazy.getValue(), configurationGroup,
                R.string.start_icon_feedback,
                R.drawable.icon_feedbackButtonToolbar, null);
        debugSupportAction = new StartupCardItem("debugSupport", Boolean.FALSE,
                (ActionClickListener) debugSupportLazy.getValue(), configurationGroup,
                R.string.start_icon_debug_support,
                R.drawable.icon_debugSupportButtonToolbar, null);
        // tracks starts TRUE, and getActions wraps it in an ActionItem directly instead of using a
        // StartupActions helper. The archived, deleted and legacy-import cards share its group,
        // and the archived and deleted cards also share its icon.
        tracksAction = new StartupCardItem("tracks", Boolean.TRUE, (ActionClickListener) tracksLazy.getValue(),
                trackingGroup, R.string.start_icon_action_tracks_name,
                R.drawable.icon_tracksButtonToolbar, null);
        tracksArchivedAction = new StartupCardItem("tracksArchived", Boolean.FALSE,
                (ActionClickListener) tracksArchivedLazy.getValue(), trackingGroup,
                R.string.start_icon_action_tracks_archived_name,
                R.drawable.icon_tracksButtonToolbar, null);
        tracksDeletedAction = new StartupCardItem("tracksDeleted", Boolean.FALSE,
                (ActionClickListener) tracksDeletedLazy.getValue(), trackingGroup,
                R.string.start_icon_action_tracks_deleted_name,
                R.drawable.icon_tracksButtonToolbar, null);
        tracksLegacyImportAction = new StartupCardItem("tracksLegacyImport", Boolean.FALSE,
                (ActionClickListener) tracksLegacyImportLazy.getValue(), trackingGroup,
                R.string.start_icon_action_tracks_legacy_import_name,
                R.drawable.icon_menu_tracks_import, null);
        // Moving the restore above this line would throw NullPointerException inside
        // getActionArray. The catch would swallow it and leave every card on its constructor flag.
        actionsLazy = new LazyValue(new StartActionsFactory(this, 0));
        // restore the stored flags of all actions
        try {
            StartupActions.INSTANCE.restoreFlags(context, getActionArray());
        } catch (Exception e) {
            // Any failure while building the array or restoring flags is swallowed. The cards keep
            // the flags passed to their constructors, and the error is logged only when
            // Logger2.level() is above 0.
            if (Logger2.level() > 0) {
                // After logging, the constructor returns normally, so an Exception while restoring
                // flags never stops the provider from being created.
                Logger2.error("Can't load Action flags", e);
            }
        }
    }

    @Override
    public final List getActions() {
        // A raw ArrayList, because entries of unrelated types go into it and the method returns a
        // raw List.
        ArrayList list = new ArrayList<>();
        list.add(StartupActions.createCardInfo(homeAction));
        list.add(StartupActions.createCardInfo(shareAppAction));
        // createActionInfo also takes a view model class, here BlogViewModel, while createCardInfo
        // takes the card alone.
        list.add(StartupActions.createActionInfo(blogAction, BlogViewModel.class));
        list.add(StartupActions.createCardInfo(feedbackAction));
        list.add(StartupActions.createCardInfo(purchasesAction));

        // generic camera settings
        list.add(new GroupHeaderItem(Integer.valueOf(R.string.start_icon_group_calculations_title),
                Integer.valueOf(R.drawable.ic_camera)));
        // The eight calculation cards follow the header in this fixed order. fov is listed here
        // even though its CardDimensions group is otherGroup, since the section headers are
        // independent of the card groups.
        list.add(StartupActions.createCardInfo(evAction));
        list.add(StartupActions.createCardInfo(filterAction));
        list.add(StartupActions.createCardInfo(dofStdAction));
        list.add(StartupActions.createCardInfo(dofRangeAction));
        list.add(StartupActions.createCardInfo(fovAction));
        list.add(StartupActions.createCardInfo(zalveVanAction));
        list.add(StartupActions.createCardInfo(flashAction));
        list.add(StartupActions.createCardInfo(flashManualAction));

        // tracking
        list.add(new GroupHeaderItem(Integer.valueOf(R.string.start_icon_group_tracking_title),
                Integer.valueOf(R.drawable.icon_trackingButtonToolbar)));
        // Builds the entry by hand from the card's icon, label and listener, paired with
        // UnreadCountViewModel.
        StartupCardItem tracksItem = this.tracksAction;
        list.add(new ActionItem(tracksItem, Integer.valueOf(tracksItem.getIconRes()), tracksItem.getLabelRes(),
                tracksItem.getClickListener(), UnreadCountViewModel.class));
        list.add(StartupActions.createCardInfo(trackingAction));
        list.add(StartupActions.createCardInfo(mapAction));
        list.add(StartupActions.createCardInfo(placesAction));
        list.add(StartupActions.createCardInfo(ephemerisAction));

        // tools
        list.add(new GroupHeaderItem(Integer.valueOf(R.string.start_icon_group_tools_title),
                Integer.valueOf(R.drawable.ic_tools)));
        list.add(StartupActions.createCardInfo(timeLapseAction));
        // Flash is checked with the app context on every call. Without a flash, the tools section
        // drops torchDyn whatever its stored flag is.
        Context context = StartupActions.getAppContext();
        if (TorchUtils.hasFlash(context)) {
            list.add(StartupActions.createCardInfo(torchDynAction));
        }
        // Light sensor support is read from the PackageManager system feature list. If the feature
        // is absent, lightSensor is left out.
        if (StartupActions.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT)) {
            list.add(StartupActions.createCardInfo(lightSensorAction));
        }
        list.add(StartupActions.createCardInfo(compassAction));

        // settings
        list.add(new GroupHeaderItem(Integer.valueOf(R.string.start_icon_group_configuration_title),
                Integer.valueOf(R.drawable.icon_settingsButtonToolbar)));
        // settings goes through createCardInfo. The seven cards after it are each paired with a
        // view model class.
        list.add(StartupActions.createCardInfo(settingsAction));
        list.add(StartupActions.createActionInfo(myCamerasAction, PrimaryCardViewModel.class));
        list.add(StartupActions.createActionInfo(myLensesAction, Step2PresetViewModel.class));
        list.add(StartupActions.createActionInfo(myFiltersAction, TertiaryCardViewModel.class));
        list.add(StartupActions.createActionInfo(myFlashesAction, OutputModelViewModel.class));
        list.add(StartupActions.createActionInfo(myPrintDefsAction, DefaultPrintDefinitionViewModel.class));
        list.add(StartupActions.createActionInfo(myLocationsAction, DefaultLocationsViewModel.class));
        list.add(StartupActions.createActionInfo(evSettingsAction, SecondaryCardViewModel.class));
        // Both timelapse cards depend on this one purchase check, made on every call. Before the
        // purchase the settings section has 9 entries including its header, and after it 11.
        if (BillingManagerImpl.purchaseManager.isPurchased(purchase.ProductCatalog.timelapsePro)) {
            list.add(StartupActions.createActionInfo(timeLapseScenariosAction, DefaultScenarioViewModel.class));
            list.add(StartupActions.createActionInfo(fpsAction, FpsSettingsViewModel.class));
        }

        // other
        list.add(new GroupHeaderItem(Integer.valueOf(R.string.start_icon_group_others_title),
                Integer.valueOf(R.drawable.icon_toolsButtonToolbar)));
        list.add(StartupActions.createActionInfo(notificationsAction, NotificationsViewModel.class));
        list.add(StartupActions.createCardInfo(ratingAction));
        // Wallet.instance is read once into a local, so the null check and the balance read see
        // the same object. A balance of exactly 0 hides rewards; it shows only when the balance is
        // strictly positive.
        Wallet wallet = Wallet.instance;
        if (wallet != null && wallet.balance > 0) {
            list.add(StartupActions.createActionInfo(rewardsAction, RewardsViewModel.class));
        }
        // help and about are added unconditionally and always close the list.
        list.add(StartupActions.createCardInfo(helpAction));
        list.add(StartupActions.createCardInfo(aboutAction));
        return list;
    }

    @Override
    public final StartupCardItem[] getActionArray() {
        // The cast holds only while StartActionsFactory mode 0 yields a StartupCardItem[]. The value
        // is first resolved during construction, when flags are restored.
        return (StartupCardItem[]) actionsLazy.getValue();
    }

    /**
     * Resolves evLazy again and calls its listener with a null argument, so that listener's
     * onClick must accept null for reload to finish. No other card is touched.
     */
    @Override
    public final void reload() {
        ((ActionClickListener) evLazy.getValue()).onClick(null);
    }
}
