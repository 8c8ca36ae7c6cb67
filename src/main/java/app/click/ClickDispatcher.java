/*
 * Routes one View click to one of many unrelated screen actions, chosen by the integer classId
 * fixed when the listener is built. The constructor stores the kind plus two untyped objects,
 * target and extra, and onClick casts them to the types that kind expects. A listener built with a
 * mismatched pair therefore fails with a ClassCastException on the first click, not at
 * construction. The actions include mailing support, starting trials and purchases, opening a
 * drawer, dialogs and a document picker, launching navigation, showing a note editor, forwarding a
 * search and moving the ephemeris map. Each case returns when its work is done, and a classId with
 * no case leaves the switch without doing anything.
 */
package app.click;

import app.startup.BaseCard;
import app.startup.GroupHeaderViewHolder;
import app.startup.NoActionCard;
import app.startup.StartupActions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.c1_2;

import androidx.transition.TransitionManager;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.drarozo.android.fw.purchase.PurchaseListActivity;
import com.drarozo.android.fw.tracking.ui.map.MapFragment;
import com.drarozo.android.fw.ui.ToolbarFragmentActivity;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.startup.MyShowBlogPostActivity;
import com.drarozo.fotoapp.tracking.FotoAppTrackingTabSliderActivity;
/* Left out of the build: Smaato SDK internals (see the left-out default).
import com.smaato.sdk.core.mvvm.model.imagead.ImageAdContentView;
*/

import kotlin.jvm.internal.Intrinsics;

import util.DialogHelper;

import app.blog.DispatchLambda;

import app.work.UrlBuilder;

import app.actions.ClickActionListener;
import app.search.ui.EditorActionHandler;
import app.search.ui.EntryAction;
import app.search.ui.TextEntryClickListener;

import app.cards.BlogPostCard;
import app.cards.PostKeys;

import app.core3.AppEnvironment;
import app.core4.BaseActivity2;

import com.google.android.gms.maps.GoogleMap;

import app.document.IntentUtils;
import app.document.PlacesFragment;

import app.duration.SelectorDurationFragment;

import app.ephemeris.EphemerisManager;
import app.ephemeris.ModelHolder;

import app.ephemeris3.EphemerisFragment;
import app.ephemeris3.EphemerisPlaceholder;
import app.ephemeris3.SearchMapFragment;

import app.exposure2.ActivityProvider;

import app.help3.GotItDialogs;
import app.help3.HelpLinks;
import app.help3.InfoButtonHelper;
import app.help3.InfoDialogController;

import app.help4.BaseWebFragment;

import app.kml2.PlaceInfo;

import app.location.LocationInfoDetailFragment;
import app.location.SettingsResultCallback;

import logging.Logger2;

/* Left out: the note editor keeps its speech handler untyped (x_2.platform).
import media.SpeechInputHandler;
*/

import app.multi.LocationDetailBinding;

import app.nearby.ui.AbstractPublishingFragment;
import app.nearby.ui.ViewClickListener;

import app.purchase.PurchaseDetailFragment;
import app.purchase.PurchaseItem;
import app.purchase.PurchaseLauncher;

/* Left out of the build: kotlin.math rounds now.
import app.report.CodepointRanges;
*/
import xa.x_2;

import app.ui.UiUtils;

import billing.CachedSkuEntry;
import billing.ProductSku;
import billing.PurchaseManager;
import billing.SkuExpiryCache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
/* Left out of the build: the SKU discount callback is a kotlin Function3.
import callbacks.SkuActivityCallback;
*/

/* Left out of the build: types of the left-out navigation-host drawer lookup (case 8).
import drawer.Dismissible;
import drawer.DrawerState;
*/

// zenrazo.ZenrazoCallback is the ActivityProvider the button was set up with.
import zenrazo.ZenrazoFeature;

import location.SavedLocation;

import map.ClusterToggleAction;
import map.PlacemarkInfo;

import app.distance.DistanceWatcher;

import timeformat.DurationPickerDialog;
import timeformat.ElapsedTime;

import java.sql.Date;
import java.text.DateFormat;
import java.util.Arrays;

/**
 * Click listener shared by several screens; {@link #classId} selects the handler that runs.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 19 have their own cases, and anything else does
     * nothing.
     */
    public final int classId;
    /**
     * Main object the chosen action works on; its runtime type depends on classId, for example the
     * Activity in kind 1, a fragment in most kinds, the PlaceInfo in kind 10 and the anchor View
     * in kind 19.
     */
    public final Object target;
    /**
     * Second object the action needs, again typed by classId, for example the app name String in
     * kind 1, the Button in kind 4, the ProductSku in kind 5 or the floating menu in kinds 16 and
     * 17; only kind 17 tolerates null here.
     */
    public final Object extra;

    /**
     * Stores the three values without checking them, so the pairing of classId with target and
     * extra types is only tested by the casts in onClick.
     */
    public ClickDispatcher(int classId, Object target, Object extra) {
        this.classId = classId;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kind 7 writes titleRes, and it stays null when the fragment tag matches none of the
        // known tags; that null later becomes title resource 0.
        Integer titleRes = null;
        // Only kind 11 uses noteText; it keeps this starting value when the controller has no text
        // provider or the provider returns null, so the note editor opens empty.
        String noteText = "";
        switch (this.classId) {
/* Left out of the build: nothing builds kind 0 and no file holds its adapter type (StateAdapter.notifyState).
            case 0:
                BaseStateAdapter stateAdapter = (StateAdapter) this.target;
                View.OnClickListener innerListener = (View.OnClickListener) this.extra;
                // getClass() here only forces a null check on the adapter before the wrapped
                // listener runs.
                stateAdapter.getClass();
                innerListener.onClick(view);
                // The state is notified with 1 after the wrapped click has completed.
                stateAdapter.notifyState(1);
                return;
*/
            case 1:
                // Opens a chooser to send a support mail whose subject carries the app name and
                // the installed version.
                Activity activity = (Activity) this.target;
                String appName = (String) this.extra;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(appName, "$appName");
                int versionCode;
                String versionName;
                // Reads the running package's own version; getPackageInfo throws
                // NameNotFoundException when the package is not found, which the catch below
                // handles.
                try {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    Intrinsics.checkNotNullExpressionValue(packageInfo, "activity.packageManager.…(activity.packageName, 0)");
                    versionCode = packageInfo.versionCode;
                    versionName = packageInfo.versionName;
                    Intrinsics.checkNotNullExpressionValue(versionName, "pinfo.versionName");
                } catch (PackageManager.NameNotFoundException notFound) {
                    // Fallback values let the subject still be formatted, so the mail shows
                    // version 0.0 and code 0 rather than failing.
                    versionName = "0.0";
                    versionCode = 0;
                }
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("plain/text");
                // EXTRA_EMAIL takes an array of addresses, here a single support address read from
                // resources.
                String[] strArr = {activity.getResources().getString(R.string.msg_app_rating_support_email)};
                intent.putExtra("android.intent.extra.EMAIL", strArr);
                // The subject template gets three arguments in order: app name, version name and
                // version code; for example name A, version 2.1 and code 42 fill its placeholders
                // in that order.
                intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.msg_app_rating_support_subject, appName, versionName, Integer.valueOf(versionCode)));
                intent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(R.string.msg_app_rating_support_body, appName));
                // The chooser lets the user pick which app sends the message; its title is passed
                // as an empty string.
                activity.startActivity(Intent.createChooser(intent, ""));
                return;
            case 2:
                // Retries loading the web content, handing the toolbar button that was clicked to
                // the fragment's connection check.
                BaseWebFragment webFragment = (BaseWebFragment) this.target;
                View toolbarButton = (View) this.extra;
                BaseWebFragment.Companion webCompanion = BaseWebFragment.Companion;
                Intrinsics.checkNotNullParameter(webFragment, "this$0");
                webFragment.checkConnectionAndLoad(toolbarButton);
                return;
            case 3:
                // Handles a tap on the background publishing switch, which only makes sense when
                // nearby publishing is available.
                AbstractPublishingFragment publishingFragment = (AbstractPublishingFragment) this.target;
                SwitchMaterial sw = (SwitchMaterial) this.extra;
                AbstractPublishingFragment.Companion publishingCompanion = AbstractPublishingFragment.Companion;
                Intrinsics.checkNotNullParameter(publishingFragment, "this$0");
                Intrinsics.checkNotNullParameter(sw, "$sw");
                // When nearby is unavailable, a dialog explains it and the switch is forced back
                // off, so it can never stay on without support; the dialog's listener gets the
                // fragment, the switch and kind 1.
                if (!publishingFragment.isNearbyAvailable()) {
                    Context publishingContext = publishingFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(publishingContext, "requireContext()");
                    DialogHelper.showDialog(publishingContext, new ViewClickListener(publishingFragment, sw, 1));
                    sw.setChecked(false);
                    return;
                }
                // With nearby available, the tip is shown for the switch's state after the tap.
                publishingFragment.showBackgroundPublishingTip(sw, sw.isChecked());
                return;
            case 4:
                // Try button on the product detail screen: it tries to start a free trial and then
                // either keeps the screen open with a Done button or finishes the activity.
                PurchaseDetailFragment purchaseFragment = (PurchaseDetailFragment) this.target;
                Button btn = (Button) this.extra;
                PurchaseDetailFragment.Companion purchaseCompanion = PurchaseDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(purchaseFragment, "this$0");
                Intrinsics.checkNotNullParameter(btn, "$btn");
                // When no trial is allowed, everything below is skipped and the screen closes at
                // the end of the case.
                if (purchaseFragment.isTrialAllowed()) {
                    // The analytics event is sent only when the fragment has a tracker.
                    Tracker tracker = purchaseFragment.tracker;
                    if (tracker != null) {
                        tracker.send(new HitBuilders.EventBuilder().setCategory(purchaseFragment.getString(R.string.event_cat_Configuration)).setAction(purchaseFragment.getString(R.string.event_action_PurchaseTry)).setLabel(purchaseFragment.getString(R.string.event_label_PurchaseDetails)).build());
                    }
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    PurchaseItem purchaseItem = purchaseFragment.item;
                    // item is a late-initialised property; reading it before it is set throws
                    // instead of returning null, and every later read repeats this check.
                    if (purchaseItem == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    ProductSku sku = purchaseItem.getSku();
                    PurchaseManager purchaseManager = purchaseFragment.getBilling();
                    // The result decides both which toast appears and whether the discount step
                    // below can run.
                    boolean tryStartTrial = purchaseManager.tryStartTrial(sku);
                    if (!tryStartTrial) {
                        FragmentActivity requireActivity = purchaseFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        // A failed trial start only shows an error toast; updateUi still runs and
                        // the activity is then finished.
                        String string = purchaseFragment.getResources().getString(R.string.msg_product_trial_error_toast);
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…roduct_trial_error_toast)");
                        UiUtils.showToastMessage(requireActivity, string);
                    } else {
                        PurchaseItem purchaseItem2 = purchaseFragment.item;
                        if (purchaseItem2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("item");
                            throw null;
                        }
                        ProductSku sku2 = purchaseItem2.getSku();
                        // The trial manager keeps an expiry cache keyed by SKU; getOrDefault
                        // returns null when this SKU has no entry, and in that case no
                        // confirmation toast appears.
                        SkuExpiryCache trialManager = purchaseManager.trialManager;
                        if (trialManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("trialManager");
                            throw null;
                        }
                        CachedSkuEntry cachedSkuEntry = (CachedSkuEntry) trialManager.expiryCache.getOrDefault(sku2, null);
                        if (cachedSkuEntry != null) {
                            FragmentActivity confirmActivity = purchaseFragment.getActivity();
                            if (confirmActivity != null) {
                                // expiryTime is treated as epoch milliseconds and shown with the
                                // default locale's date-and-time format.
                                Date date = new Date(cachedSkuEntry.expiryTime);
                                DateFormat dateInstance = DateFormat.getDateTimeInstance();
                                String string2 = purchaseFragment.getResources().getString(R.string.msg_product_trial_confirm_toast);
                                Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.st…duct_trial_confirm_toast)");
                                // The formatted expiry date fills the single placeholder of the
                                // confirmation message.
                                String format = String.format(string2, Arrays.copyOf(new Object[]{dateInstance.format(date)}, 1));
                                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                                UiUtils.showToastMessage(confirmActivity, format);
                            }
                        }
                    }
                    // Refreshes the screen after either outcome, using the clicked view, before
                    // anything decides whether the activity closes.
                    purchaseFragment.updateUi(view);
                    // The screen stays open only when the trial started, the fragment still has an
                    // activity and the SKU carries a discountInfo callback; any other path falls
                    // through and finishes the activity.
                    if (tryStartTrial) {
                        FragmentActivity trialActivity = purchaseFragment.getActivity();
                        if (trialActivity != null) {
                            PurchaseItem purchaseItem3 = purchaseFragment.item;
                            if (purchaseItem3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("item");
                                throw null;
                            }
                            kotlin.jvm.functions.Function3 discountInfo = purchaseItem3.getSku().discountInfo;
                            if (discountInfo != null) {
                                PurchaseItem purchaseItem4 = purchaseFragment.item;
                                if (purchaseItem4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("item");
                                    throw null;
                                }
                                // The callback gets the SKU, the activity and TRUE; the button
                                // then reads Done and the method returns without finishing the
                                // activity.
                                discountInfo.invoke(purchaseItem4.getSku(), trialActivity, Boolean.TRUE);
                                btn.setText(R.string.button_done);
                                return;
                            }
                        }
                    }
                }
                // Reached when trials are not allowed, when the trial failed, or when no activity
                // or discount callback was found; getActivity may already be null, and then
                // nothing closes.
                Activity finishingActivity = purchaseFragment.getActivity();
                if (finishingActivity != null) {
                    finishingActivity.finish();
                    return;
                }
                return;
            case 5:
                // Buy button: starts the purchase flow for the SKU carried in extra.
                PurchaseDetailFragment launchFragment = (PurchaseDetailFragment) this.target;
                ProductSku psku = (ProductSku) this.extra;
                PurchaseDetailFragment.Companion launchCompanion = PurchaseDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(launchFragment, "this$0");
                Intrinsics.checkNotNullParameter(psku, "$psku");
                // The launcher is the companion of PurchaseListActivity, and startPurchase is
                // called statically with the fragment's activity, the SKU and the environment.
                PurchaseLauncher purchaseLauncher = PurchaseListActivity.Companion;
                FragmentActivity purchaseActivity = launchFragment.getActivity();
                AppEnvironment appEnvironment = launchFragment.environment;
                // environment is late-initialised, so a missing value throws an
                // uninitialised-property exception instead of starting a purchase without it.
                if (appEnvironment != null) {
                    purchaseLauncher.getClass();
                    PurchaseLauncher.startPurchase(purchaseActivity, psku, appEnvironment);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("appEnvironment");
                throw null;
            case 6:
                // Card click: inside the toolbar activity it opens the navigation drawer; anywhere
                // else it hides the card's click hint.
                NoActionCard noActionCard = (NoActionCard) this.target;
                GroupHeaderViewHolder holder = (GroupHeaderViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(noActionCard, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Context cardContext = noActionCard.context;
                // The check is on the card's stored context, so a card hosted by any other context
                // type takes the else branch.
                if (cardContext instanceof ToolbarFragmentActivity) {
                    ((ToolbarFragmentActivity) cardContext).getClass();
                    DrawerLayout toolbarDrawer = ((ToolbarFragmentActivity) cardContext).getDrawerLayout();
                    if (toolbarDrawer != null) {
                        // Opens the drawer from the start edge, which is left or right depending
                        // on layout direction; nothing happens when the activity has no drawer
                        // layout.
                        toolbarDrawer.openDrawer(androidx.core.view.GravityCompat.START);
                    }
/* Left out of the build: the drawer now belongs to the toolbar activity itself (opened above).
                    BaseActivity2 navigationHost = ToolbarFragmentActivity.navigationHost;
                    if (navigationHost != null) {
                        Dismissible dismissible = navigationHost.appComponent;
                        if (dismissible != null) {
                            DrawerState drawerState = dismissible.state;
                            DrawerLayout drawerLayout = drawerState.drawerLayout;
                            // The drawer opens only when both the drawer layout and its list exist.
                            if (drawerLayout != null && drawerState.drawerList != null) {
                                drawerLayout.openDrawer(drawerState.drawerPane);
                            }
                        }
                    }
*/
                } else {
                    // The hint view is optional in the holder, so a holder without it does nothing
                    // on click.
                    View infoMessage = holder.clickInfoMessage;
                    if (infoMessage != null) {
                        infoMessage.setVisibility(View.GONE);
                    }
                }
                return;
            case 7:
                // Opens a duration picker for the value this fragment edits and sends the chosen
                // value back through a StateHolder built from the fragment.
                SelectorDurationFragment durationFragment = (SelectorDurationFragment) this.target;
                View durationView = (View) this.extra;
                SelectorDurationFragment.Companion selectorDurationCompanion = SelectorDurationFragment.Companion;
                Intrinsics.checkNotNullParameter(durationFragment, "this$0");
                Intrinsics.checkNotNullParameter(durationView, "$view");
                Context durationContext = durationView.getContext();
                Intrinsics.checkNotNullExpressionValue(durationContext, "view.context");
                // The duration is scaled by 1000 and rounded to the nearest long before it becomes
                // an ElapsedTime; for example 2.5 becomes 2500 and 0.0004 becomes 0.
                double duration = durationFragment.getDuration();
                int titleResId;
                ElapsedTime elapsedTime;
                // The dialog title depends on the fragment tag only when a duration host is set;
                // without a host the dialog is shown with title 0.
                if (durationFragment.getDurationHost() != null) {
                    // The fragment tag tells which timelapse value is being edited.
                    String tag = durationFragment.getTag();
                    if (tag != null) {
                        // Switching on the hash picks a candidate tag cheaply, and equals then
                        // confirms it, because two different strings can share a hash code; a tag
                        // that matches none of the three leaves titleRes null.
                        switch (tag.hashCode()) {
                            case -1367663377:
                                if (tag.equals("capdur")) {
                                    titleRes = Integer.valueOf(R.string.title_timelapse_dialog_capture_duration);
                                    break;
                                }
                                break;
                            case -1367658787:
                                if (tag.equals("capint")) {
                                    titleRes = Integer.valueOf(R.string.title_timelapse_dialog_capture_interval);
                                    break;
                                }
                                break;
                            case 94745848:
                                if (tag.equals("cldur")) {
                                    titleRes = Integer.valueOf(R.string.title_timelapse_dialog_clip_duration);
                                    break;
                                }
                                break;
                        }
                    }
                    // A missing or unknown tag gives title resource 0.
                    if (titleRes == null) {
                        titleResId = 0;
                    } else {
                        titleResId = titleRes.intValue();
                    }
                    elapsedTime = new ElapsedTime(kotlin.math.MathKt.roundToLong(duration * 1000.0));
                    DurationPickerDialog durationPickerDialog = new DurationPickerDialog();
                    // The picker gets a listener that wraps this fragment, the starting value, the
                    // title and a theme flag before it is shown.
                    durationPickerDialog.durationListener = new app.duration.StateHolder(durationFragment);
                    durationPickerDialog.durationValue = elapsedTime;
                    durationPickerDialog.titleRes = titleResId;
                    durationPickerDialog.darkTheme = false;
                    // The final theme follows the night mode of the clicked view's context.
                    durationPickerDialog.darkTheme = UiUtils.isNightMode(durationContext);
                    // Showing through the child fragment manager ties the dialog to this
                    // fragment's lifecycle under the tag durpicker.
                    durationPickerDialog.show(durationFragment.getChildFragmentManager(), "durpicker");
                    return;
                }
                // Without a host the same dialog is built with title 0.
                titleResId = 0;
                elapsedTime = new ElapsedTime(kotlin.math.MathKt.roundToLong(duration * 1000.0));
                DurationPickerDialog durationPickerDialog2 = new DurationPickerDialog();
                durationPickerDialog2.durationListener = new app.duration.StateHolder(durationFragment);
                durationPickerDialog2.durationValue = elapsedTime;
                durationPickerDialog2.titleRes = titleResId;
                durationPickerDialog2.darkTheme = false;
                durationPickerDialog2.darkTheme = UiUtils.isNightMode(durationContext);
                durationPickerDialog2.show(durationFragment.getChildFragmentManager(), "durpicker");
                return;
            case 8:
                // Map cluster button: shows a one-time explanation dialog about marker clustering.
                MapFragment mapFragment = (MapFragment) this.target;
                ImageButton button = (ImageButton) this.extra;
                MapFragment.Companion mapCompanion = MapFragment.Companion;
                Intrinsics.checkNotNullParameter(mapFragment, "this$0");
                Intrinsics.checkNotNullParameter(button, "$button");
                int gotItDefault = GotItDialogs.defaultValue;
                Context mapContext = mapFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(mapContext, "requireContext()");
                // The dialog gets the cluster title, description, icon and help link, plus a
                // ClusterToggleAction holding the fragment and the button as its action.
                GotItDialogs.showGotIt(mapContext, 14, R.string.msg_gotit_map_cluster_title, R.string.msg_gotit_map_cluster_descr, Integer.valueOf(R.drawable.icon_mapMarkerClusterButton), HelpLinks.mapClusterLink, new ClusterToggleAction(mapFragment, button));
                return;
            case 9:
                // Load button on the places screen: asks the system for a document picker limited
                // to the supported file types.
                PlacesFragment placesFragment = (PlacesFragment) this.target;
                View placesView = (View) this.extra;
                PlacesFragment.Companion placesCompanion = PlacesFragment.Companion;
                Intrinsics.checkNotNullParameter(placesFragment, "this$0");
                Intrinsics.checkNotNullParameter(placesView, "$view");
                Intent openIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                openIntent.addCategory("android.intent.category.OPENABLE");
                openIntent.setType("*/*");
                openIntent.putExtra("android.intent.extra.MIME_TYPES", PlacesFragment.mimeTypes);
                // A picker is launched only when some activity can handle the intent; otherwise an
                // info message anchored to the clicked view is shown, because starting an intent
                // with no handler throws ActivityNotFoundException.
                if (openIntent.resolveActivity(placesFragment.requireActivity().getPackageManager()) != null) {
                    // The picked document comes back to this fragment's onActivityResult with
                    // request code 810.
                    placesFragment.startActivityForResult(openIntent, 810);
                    return;
                } else {
                    InfoButtonHelper.showInfoText(InfoDialogController.Companion, placesView, R.string.msg_no_load_intent, null, 12);
                    return;
                }
            case 10:
                // Navigate button on a placemark: starts turn-by-turn navigation to the
                // placemark's location.
                PlaceInfo placemark = (PlaceInfo) this.target;
                PlacesFragment placesHost = (PlacesFragment) this.extra;
                Intrinsics.checkNotNullParameter(placemark, "$placemark");
                Intrinsics.checkNotNullParameter(placesHost, "this$0");
                Location placeLocation = placemark.location;
                if (placeLocation != null) {
                    // The URI carries latitude and longitude separated by a comma; for example a
                    // location at 48.1, 11.5 gives google.navigation:q=48.1,11.5.
                    Uri navigationUri = Uri.parse("google.navigation:q=" + placeLocation.getLatitude() + ',' + placeLocation.getLongitude());
                    Intent navigationIntent = new Intent("android.intent.action.VIEW", navigationUri);
                    // Setting the package sends the intent only to the Google Maps app, not to any
                    // other app that accepts VIEW.
                    navigationIntent.setPackage("com.google.android.apps.maps");
                    placesHost.startActivity(navigationIntent);
                    return;
                }
                return;
            case 11:
                // Opens the inline note editor inside the controller's panel, fills it with the
                // stored text, raises the keyboard and wires the panel's buttons.
                x_2 noteController = (x_2) this.target;
                TextView textEntry = (TextView) this.extra;
                Intrinsics.checkNotNullParameter(noteController, "this$0");
                Intrinsics.checkNotNullParameter(textEntry, "$textEntry");
                // This Function0 works as an enabled check: a null check or a false result makes
                // the click do nothing.
                Function0 enabledCheck = (Function0) noteController.appQualitySessionId;
                if (enabledCheck != null && ((Boolean) enabledCheck.invoke()).booleanValue()) {
                    Context noteContext = textEntry.getContext();
                    Intrinsics.checkNotNullExpressionValue(noteContext, "textEntry.context");
                    // The controller's session value is the note panel; without it nothing
                    // happens.
                    View noteView = (View) noteController.session;
                    if (noteView != null) {
                        EditText noteEntryEditText = (EditText) noteView.findViewById(R.id.note_entry);
                        ImageView cancelButton = (ImageView) noteView.findViewById(R.id.note_cancel_button);
                        ImageView doneButton = (ImageView) noteView.findViewById(R.id.note_submit_button);
                        ImageView micButton = (ImageView) noteView.findViewById(R.id.note_speech_input);
                        ViewGroup viewGroup = (ViewGroup) noteController.appExitInfo;
                        if (viewGroup != null) {
                            // Starting a delayed transition on the container before the panel
                            // becomes visible makes that change animate.
                            TransitionManager.beginDelayedTransition(viewGroup, null);
                        }
                        // The panel only opens when it contains the note entry field; the other
                        // three views may be missing and are each checked on their own.
                        if (noteEntryEditText != null) {
                            noteView.setVisibility(View.VISIBLE);
                            Function0 textProvider = (Function0) noteController.gmpAppId;
                            String storedText;
                            // Text comes from the controller's provider when one exists and
                            // returns non-null; otherwise the editor keeps the empty starting
                            // text.
                            if (textProvider != null && (storedText = (String) textProvider.invoke()) != null) {
                                noteText = storedText;
                            }
                            noteEntryEditText.setText(noteText);
                            Function1 entryListener = (Function1) noteController.ndkPayload;
                            if (entryListener != null) {
                                // The entry listener hears SHOW only after the text has been set,
                                // so it sees the editor already filled.
                                entryListener.invoke(EntryAction.SHOW);
                            }
                            // The field takes focus before the keyboard is asked for, because
                            // showSoftInput acts on the view that has focus.
                            noteEntryEditText.requestFocus();
                            try {
                                InputMethodManager inputMethodManager = (InputMethodManager) noteContext.getSystemService("input_method");
                                if (inputMethodManager != null) {
                                    inputMethodManager.showSoftInput(noteEntryEditText, 1);
                                }
                            } catch (Exception e) {
                                // A keyboard failure is only logged, and only when logging is
                                // enabled; the editor stays open without a keyboard.
                                if (Logger2.level() > 0) {
                                    Logger2.error("showKeyboard error", e);
                                }
                            }
                            // Places the cursor after the last character; for stored text abc the
                            // selection becomes 3.
                            noteEntryEditText.setSelection(noteEntryEditText.getText().length());
                            // Editor actions from the keyboard go to a handler holding the
                            // controller, the context and the field.
                            noteEntryEditText.setOnEditorActionListener(new EditorActionHandler(noteController, noteContext, noteEntryEditText));
                            if (cancelButton != null) {
                                // Cancel and done share one listener class, told apart by kind 0
                                // for cancel and 1 for done.
                                cancelButton.setOnClickListener(new TextEntryClickListener(noteController, noteContext, noteEntryEditText, 0));
                            }
                            if (doneButton != null) {
                                doneButton.setOnClickListener(new TextEntryClickListener(noteController, noteContext, noteEntryEditText, 1));
                            }
                            if (micButton != null) {
                                // The microphone is shown only when a speech input handler
                                // exists and is hidden otherwise.
                                if (noteController.platform != null) {
                                    micButton.setVisibility(View.VISIBLE);
                                    // The microphone click goes to a ClickActionListener of kind 6
                                    // with the controller, the panel and the context.
                                    micButton.setOnClickListener(new ClickActionListener(noteController, noteView, noteContext, 6));
                                    return;
                                }
                                micButton.setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                // Camera toolbar button: shows the one-time explanation dialog for the camera
                // feature in the provider's activity.
                ActivityProvider zenrazoCallback = (ActivityProvider) this.target;
                ZenrazoFeature zenrazoFeature = (ZenrazoFeature) this.extra;
                Intrinsics.checkNotNullParameter(zenrazoCallback, "$cb");
                Intrinsics.checkNotNullParameter(zenrazoFeature, "this$0");
                int gotItDefault2 = GotItDialogs.defaultValue;
                FragmentActivity zenrazoActivity = zenrazoCallback.getActivity();
                Integer cameraIcon = Integer.valueOf(R.drawable.icon_myCamerasButtonToolbar);
                // The dialog gets the camera title, description, icon and help link, and its
                // action object carries the callback and the feature with kind 29.
                GotItDialogs.showGotIt(zenrazoActivity, 5, R.string.msg_gotit_lightmetercamera_title, R.string.msg_gotit_lightmetercamera_desc, cameraIcon, HelpLinks.zenrazoLink, new c1_2(29, zenrazoCallback, zenrazoFeature));
                return;
            case 13:
                // Search button on the location detail screen: logs the search and hands the typed
                // text to the hosting activity.
                LocationInfoDetailFragment detailFragment = (LocationInfoDetailFragment) this.target;
                View searchView = (View) this.extra;
                LocationInfoDetailFragment.Companion detailCompanion = LocationInfoDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(detailFragment, "this$0");
                Intrinsics.checkNotNullParameter(searchView, "$view");
                Tracker trackerPu = detailFragment.getTracker();
                trackerPu.send(new HitBuilders.EventBuilder().setCategory(detailFragment.getString(R.string.event_cat_Configuration)).setAction(detailFragment.getString(R.string.event_action_Search)).setLabel(detailFragment.getString(R.string.event_label_LocationInfoDetails)).build());
                Bundle bundle = new Bundle();
                // item_id is the literal NEW for a location that is not saved yet, and the
                // location's id otherwise.
                bundle.putString("item_id", detailFragment.isNew() ? "NEW" : detailFragment.locationInfo.getId());
                LocationDetailBinding locationDetailBinding = detailFragment.binding;
                // The view binding is null after the view is destroyed, and this check throws
                // instead of reading the search field.
                Intrinsics.checkNotNull(locationDetailBinding);
                String searchText = ((EditText) locationDetailBinding.searchEntry).getText().toString();
                FragmentActivity searchActivity = detailFragment.getActivity();
                // Only a host activity that implements SettingsResultCallback receives the bundle
                // and text; any other host or a missing activity produces a log warning at most.
                if (searchActivity != null && (searchActivity instanceof SettingsResultCallback)) {
                    ((SettingsResultCallback) searchActivity).onSettingsResult(bundle, searchText);
                    return;
                } else if (searchActivity == null) {
                    // Both warnings are written only when logging is enabled, and in every case
                    // the click ends without a search.
                    if (Logger2.level() > 0) {
                        Logger2.warn("Search Button: activity is null", null);
                        return;
                    }
                    return;
                } else {
                    if (Logger2.level() > 0) {
                        Logger2.warn(UrlBuilder.concat("Search Button: activity ", searchActivity.getClass().getName(), " is not of IStartLocationSearch"), null);
                        return;
                    }
                    return;
                }
            case 14:
                // Blog post card click: opens the blog post screen for the card's URL.
                BlogPostCard blogCard = (BlogPostCard) this.target;
                String postUrl = (String) this.extra;
                PostKeys postKeys = BlogPostCard.Companion;
                Intrinsics.checkNotNullParameter(blogCard, "this$0");
                Intrinsics.checkNotNullParameter(postUrl, "$postUrl");
                MyShowBlogPostActivity.Companion.getClass();
                Context blogContext = blogCard.context;
                Intrinsics.checkNotNullParameter(blogContext, "context");
                StartupActions startupActions = StartupActions.INSTANCE;
                // The intent comes from the shared StartupActions helper with kind 0 for the post
                // activity, and the URL travels under the extra key url.
                Intent createIntent = StartupActions.createIntent(0, blogContext, MyShowBlogPostActivity.class);
                createIntent.putExtra("url", postUrl);
                // Starts from the card's stored context, not from the clicked view.
                blogContext.startActivity(createIntent);
                return;
            case 15:
                // Ephemeris toggle: flips whether the day ephemeris is shown, refreshes the view
                // and tells the user the new state.
                EphemerisFragment ephemerisFragment = (EphemerisFragment) this.target;
                View ephemerisView = (View) this.extra;
                EphemerisFragment.Companion ephemerisCompanion = EphemerisFragment.Companion;
                Intrinsics.checkNotNullParameter(ephemerisFragment, "this$0");
                Intrinsics.checkNotNullParameter(ephemerisView, "$view");
                // The comparison always succeeds because the new value is the negation of the old
                // one, so each click flips showDay once.
                boolean showDay = ephemerisFragment.showDay;
                boolean toggledShowDay = !showDay;
                if (toggledShowDay != showDay) {
                    ephemerisFragment.showDay = toggledShowDay;
                }
                // The fragment is refreshed by passing it the ephemeris view after the flag has
                // changed.
                ephemerisFragment.onDestroyView2(ephemerisView);
                // The toast is chosen from the value after the flip, so turning the overlay on
                // shows the yes message.
                UiUtils.showToast(ephemerisFragment.getActivity(), ephemerisFragment.showDay ? R.string.msg_map_show_ephemeris_yes : R.string.msg_map_show_ephemeris_no);
                return;
            case 16:
                // Floating menu action: centres the map on the location the user selected and
                // turns the ephemeris on.
                EphemerisFragment fabFragment = (EphemerisFragment) this.target;
                FloatingActionsMenu fabMenu = (FloatingActionsMenu) this.extra;
                EphemerisFragment.Companion fabCompanion = EphemerisFragment.Companion;
                Intrinsics.checkNotNullParameter(fabFragment, "this$0");
                Intrinsics.checkNotNullParameter(fabMenu, "$fabMenu");
                EphemerisManager.Companion.getClass();
                // The selected location comes from the shared ephemeris model; no saved location,
                // or one without a Location, leads to the no-location toast.
                SavedLocation savedLocation = ModelHolder.getModel().currentLocation;
                Location selectedLocation;
                if (savedLocation != null) {
                    selectedLocation = savedLocation.getLocation();
                } else {
                    selectedLocation = null;
                }
                if (selectedLocation != null) {
                    UiUtils.showToast(fabFragment.getActivity(), R.string.msg_map_ephemeris_selected_location_shown);
                    if (true != fabFragment.showDay) {
                        // Showing a selected location always switches the ephemeris on, even if it
                        // was off.
                        fabFragment.showDay = true;
                    }
                    GoogleMap mapHost = fabFragment.mapHolder.getMap(null);
                    CameraPosition position;
                    float currentZoom;
                    // The current camera zoom is used when the map and its camera position exist;
                    // otherwise minZoom is used.
                    if (mapHost != null && (position = mapHost.getCameraPosition()) != null) {
                        currentZoom = position.zoom;
                    } else {
                        currentZoom = fabFragment.minZoom;
                    }
                    float zoomFloor = fabFragment.minZoom;
                    // The zoom is never below minZoom: for example, with minZoom 8 a camera at
                    // zoom 3 moves to 8, while one at zoom 12 stays at 12.
                    float targetZoom = currentZoom < zoomFloor ? zoomFloor : currentZoom;
                    LatLng latLng = new LatLng(selectedLocation.getLatitude(), selectedLocation.getLongitude());
                    // The new camera has tilt 0 and bearing 0, so the map is also turned flat and
                    // facing north.
                    fabFragment.updateMap(fabMenu, new CameraPosition(latLng, targetZoom, 0.0f, 0.0f));
                } else {
                    UiUtils.showToast(fabFragment.getActivity(), R.string.msg_map_ephemeris_no_location_info_set);
                }
                // The floating menu collapses whether or not a location was found.
                fabMenu.collapse();
                return;
            case 17:
                // Search action on the tracking map: logs the search and starts it in the host
                // activity.
                SearchMapFragment searchFragment = (SearchMapFragment) this.target;
                FloatingActionsMenu floatingActionsMenu = (FloatingActionsMenu) this.extra;
                EphemerisPlaceholder ephemerisPlaceholder = SearchMapFragment.Companion;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                // The shared analytics tracker is late-initialised, so an uninitialised tracker
                // throws before any search starts.
                Tracker searchTracker = app.core3.AnalyticsManager.getTracker();
                if (searchTracker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tracker");
                    throw null;
                }
                searchTracker.send(new HitBuilders.EventBuilder().setCategory(searchFragment.getString(R.string.event_cat_tracking)).setAction(searchFragment.getString(R.string.event_action_Search)).setLabel(searchFragment.getString(R.string.event_label_map)).build());
                Activity searchHostActivity = searchFragment.getActivity();
                if (searchHostActivity != null) {
                    // The tab slider activity gets its own search call with argument 2; any other
                    // activity uses the standard search request.
                    if (searchHostActivity instanceof FotoAppTrackingTabSliderActivity) {
                        ((FotoAppTrackingTabSliderActivity) searchHostActivity).startSearch(2);
                    } else {
                        searchHostActivity.onSearchRequested();
                    }
                }
                // Unlike the other cases, extra may be null here, and only a present menu is
                // collapsed.
                if (floatingActionsMenu != null) {
                    floatingActionsMenu.collapse();
                    return;
                }
                return;
            case 18:
                // Navigate button in a placemark info on the search map: starts navigation the
                // same way kind 10 does.
                PlacemarkInfo info = (PlacemarkInfo) this.target;
                SearchMapFragment searchMapFragment = (SearchMapFragment) this.extra;
                EphemerisPlaceholder ephemerisPlaceholder2 = SearchMapFragment.Companion;
                Intrinsics.checkNotNullParameter(info, "$info");
                Intrinsics.checkNotNullParameter(searchMapFragment, "this$0");
                // Without a location on the placemark the click does nothing.
                Location infoLocation = info.getPlacemark().location;
                if (infoLocation != null) {
                    Uri infoUri = Uri.parse("google.navigation:q=" + infoLocation.getLatitude() + ',' + infoLocation.getLongitude());
                    Intent infoIntent = new Intent("android.intent.action.VIEW", infoUri);
                    infoIntent.setPackage("com.google.android.apps.maps");
                    searchMapFragment.startActivity(infoIntent);
                    return;
                }
                return;
            case 19:
                // Unit-of-measure hint: shows a one-time explanation dialog anchored to the
                // context of the stored view.
                View anchorView = (View) this.target;
                DistanceWatcher distanceWatcher = (DistanceWatcher) this.extra;
                Intrinsics.checkNotNullParameter(anchorView, "$view");
                Intrinsics.checkNotNullParameter(distanceWatcher, "this$0");
                int gotItDefault3 = GotItDialogs.defaultValue;
                Context anchorContext = anchorView.getContext();
                Intrinsics.checkNotNullExpressionValue(anchorContext, "view.context");
                // The dialog gets the unit title, description and measure icon but no help link,
                // and its action object carries the distance watcher and the view that was
                // actually clicked, with kind 4.
                GotItDialogs.showGotIt(anchorContext, 27, R.string.msg_gotit_uom_title, R.string.msg_gotit_uom_desc, Integer.valueOf(R.drawable.icon_measure), null, new DispatchLambda(4, distanceWatcher, view));
                return;
/* Left out of the build: the default forwarded clicks to Smaato SDK image-ad internals; the ad stand-in has none.
            default:
                // Every classId not listed above is handled here, so target must be an
                // ImageAdContentView and extra a click listener.
                ImageAdContentView.b((ImageAdContentView) this.target, (View.OnClickListener) this.extra, view);
                return;
*/
        }
    }
}
