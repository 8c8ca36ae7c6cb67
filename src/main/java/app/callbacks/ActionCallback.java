package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import crash.AnalyticsClient;
import app.widget.ApertureSpinner;
import app.cluster2.TitledItem;
import app.core3.AppConfig;
import app.core4.StartupCardAdapter;
import app.core4.StartupCardBinding;
import app.document.DocumentModel;
import app.document.FolderSpinnerLambda;
import app.document.ObservableFilter;
import app.document.SpinnerLambda;
import app.ephemeris3.SaveLocationFragment;
import app.ephemeris3.SearchMapFragment;
import app.ephemeris3.SearchResult;
import app.picker.ChipSelectorBinder;
import app.purchase.PurchaseDetailFragment;
import app.purchase.PurchaseItem;
import app.reward.RewardDetailFragment;
// app.reward.RewardDetailFragmentCompanion is RewardDetailFragment.Companion.
import app.reward.RewardItem;
import app.reward.RewardsManager;
import app.startup.StartupActions;
import app.startup.StartupCardItem;
import app.tracking.TrackingPreferenceFragment;
import app.tracking2.TrackLoadTask;
import app.ui.ActionListener;
import app.ui.UiUtils;
import bindings.BindingBase;
import kotlin.Unit;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import zenrazo.LightSensorCallback;
import zenrazo.LightSensorDialog;
import zenrazo.ZenrazoFeature;
import location.SavedLocation;
import logging.Logger2;
import map.PlacemarkInfo;
import photo.TrackingIntents;
import android.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import text.StringFormatter;
import com.google.android.gms.maps.model.LatLng;
import com.drarozo.android.fw.help.HelpTabSliderActivity;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.help.FotoAppHelpTabSliderActivity;
import com.drarozo.fotoapp.settings.location.LocationDetailActivity;
import java.util.Collection;
import java.util.List;

/* Left out of the build: imports of the left-out parts; the imports in use stand above.
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.FunctionObserver;

import analytics.AnalyticsClient;
import aperture.ApertureSpinner;
import app.cluster2.TitledItem;
import app.core3.AppConfig;
import app.core4.StartupCardAdapter;
import app.core4.StartupCardBinding;
import app.document.DocumentModel;
import app.document.FolderSpinnerLambda;
import app.document.ObservableFilter;
import app.document.SpinnerLambda;
import app.ephemeris3.SaveLocationFragment;
import app.ephemeris3.SearchMapFragment;
import app.ephemeris3.SearchResult;
import app.multi.ActorQueue;
import app.multi.FolderTarget;
import app.picker.ChipSelectorBinder;
import app.purchase.PurchaseDetailFragment;
import app.purchase.PurchaseItem;
import app.reward.RewardDetailFragment;
import app.reward.RewardDetailFragmentCompanion;
import app.reward.RewardItem;
import app.reward.RewardsManager;
import app.startup.StartupActions;
import app.startup.StartupCardItem;
import app.tracking.TrackingPreferenceFragment;
import app.tracking2.TrackLoadTask;
import app.ui.ActionListener;
import app.ui.UiUtils;
import bindings.BindingBase;
import channels.BufferedChannel;
import channels.ChannelSymbols;
import channels.ClosedResult;
import channels.PendingQueue;
import collections.ListHelper;
import kotlin.Unit;
import continuation.ExceptionHandlers;
import delivery.ElementCallbacks;
import com.afollestad.materialdialogs.MaterialDialog;
import eventlog.AnalyticsEvent;
import eventlog.EventDispatcher;
import eventlog.EventTracker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import zenrazo.LightSensorCallback;
import zenrazo.LightSensorDialog;
import zenrazo.ZenrazoFeature;
import location.SavedLocation;
import logging.Logger2;
import map.PlacemarkInfo;
import photo.TrackingIntents;
import android.preference.PreferenceManager;
import runtime.ExecutionContext;
import kotlin.jvm.internal.Intrinsics;
import sizing.PreDrawCallback;
import sizing.ViewSizeSource;
import support.AppModule;
import kotlin.jvm.internal.Lambda;
import text.StringFormatter;

import com.google.android.gms.maps.model.LatLng;
import com.drarozo.android.fw.help.HelpTabSliderActivity;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.help.FotoAppHelpTabSliderActivity;
import com.drarozo.fotoapp.settings.location.LocationDetailActivity;

import java.util.Collection;
import java.util.List;
*/

/**
 * A single Function1 whose behavior is chosen by mode. first, second and third are cast to
 * different types in each mode, so a mismatched combination fails with ClassCastException when
 * invoked, not at construction.
 */
public final class ActionCallback extends Lambda implements Function1 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionCallback(Object first, Object second, Object third, int mode) {
        super(1);
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Handles dialog modes 3, 4, 5, 8 and 11. Mode 12 falls to the default branch. Each branch
     * checks that the dialog argument is non-null before anything else.
     */
    public final void handleDialog(MaterialDialog alertDialogBuilder) {
        int mode = this.mode;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 3:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
                ((ApertureSpinner) first).hide();
                Context context = ((MaterialDialog) second).getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                String str = (String) third;
                StartupActions startupActions = StartupActions.INSTANCE;
                Intent helpIntent = StartupActions.createIntent(0, context, FotoAppHelpTabSliderActivity.class);
                // The Anchor extra is added only when a help anchor was supplied. The tab index is
                // always 0.
                if (str != null) {
                    HelpTabSliderActivity.Companion.getClass();
                    helpIntent.putExtra("Anchor", str);
                }
                FotoAppHelpTabSliderActivity.Companion.getClass();
                helpIntent.putExtra("ITab", 0);
                context.startActivity(helpIntent);
                alertDialogBuilder.dismiss();
                break;
            case 4:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
                // Any exception from consuming or tracking is recorded and swallowed, so this
                // callback does not throw.
                try {
                    String string = ((EditText) first).getText().toString();
                    AppConfig.Companion.getClass();
                    // Only an exact match with AppConfig.consumeKey consumes the purchase. On a
                    // match the dialog is not dismissed here.
                    if (Intrinsics.areEqual(AppConfig.consumeKey, string)) {
                        PurchaseDetailFragment.Companion.consume((PurchaseDetailFragment) second, ((PurchaseItem) third).getSku());
                        AnalyticsClient analyticsClient = AnalyticsClient.getInstance();
                        String message = "Consume button:" + ((PurchaseItem) third).getSku().productId + " consumed!";
/* Left out of the build: Crashlytics log internals (timestamped event queued on its worker); the stand-in tracker logs the message.
                        EventTracker tracker = analyticsClient.tracker;
                        tracker.getClass();
                        // Elapsed time since the tracker started. For example, a startTime of 1000
                        // and a current time of 4500 give 3500 ms.
                        long elapsed = System.currentTimeMillis() - tracker.startTime;
                        EventDispatcher dispatcher = tracker.dispatcher;
                        dispatcher.getClass();
                        AnalyticsEvent event = new AnalyticsEvent(dispatcher, elapsed, message);
                        dispatcher.worker.submit(event);
*/
                        analyticsClient.tracker.log(message);
                    } else {
                        FragmentActivity fragmentActivity = ((PurchaseDetailFragment) second).requireActivity();
                        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                        UiUtils.showToastMessage(fragmentActivity, "Don't do this; you will loose your purchase!!!");
                        // On a wrong key the user is warned and the dialog is cancelled rather
                        // than dismissed.
                        alertDialogBuilder.cancel();
                    }
                } catch (Exception e) {
                    AnalyticsClient.getInstance().recordException(e);
                    // Logging is skipped when no handlers are registered. The exception has
                    // already been recorded above.
                    if (Logger2.level() > 0) {
                        Logger2.error("Exception in Delete Purchase (consume)", e);
                    }
                    break;
                }
                break;
            case 5:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
                RewardDetailFragment rewardDetailFragment = (RewardDetailFragment) first;
                RewardDetailFragment.Companion companion = RewardDetailFragment.Companion;
                rewardDetailFragment.getClass();
                RewardsManager rewardsData = companion.getRewardsData();
                // Redeeming runs only when rewards data exists. The dialog observation below runs
                // either way.
                if (rewardsData != null) {
                    rewardsData.redeem((RewardItem) second);
                }
                rewardDetailFragment.observeDialog((MaterialDialog) third);
                break;
            case 8:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "<anonymous parameter 0>");
                LocationTrackingFragment locationTrackingFragment = (LocationTrackingFragment) first;
                // This flag is set before the preference check and cleared after it. As a result,
                // the load task starts whatever the stored autoshare preference says.
                locationTrackingFragment.setPendingAutoShare(true);
                Context context2 = (Context) second;
                long trackId = ((Long) third).longValue();
                TrackingPreferenceFragment.Companion.getClass();
                Intrinsics.checkNotNullParameter(context2, "context");
                if (context2.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context2), Context.MODE_PRIVATE).getBoolean("pref_key_tracking_autoshare", false) || locationTrackingFragment.getPendingAutoShare()) {
                    new TrackLoadTask(context2, trackId).execute(new Void[0]);
                }
                locationTrackingFragment.setPendingAutoShare(false);
                break;
            case 11:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
                SearchMapFragment searchMapFragment = (SearchMapFragment) first;
                // The chosen marker is removed from the result markers before the map recenters on
                // its placemark.
                searchMapFragment.searchResultMarkers.remove((TitledItem) second);
                searchMapFragment.showCurrentLocation(((PlacemarkInfo) third).getPlacemark().location, ((PlacemarkInfo) third).getPlacemark().name, true);
                break;
            default:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
                SearchMapFragment searchMapFragment2 = (SearchMapFragment) first;
                searchMapFragment2.searchResultMarkers.remove((TitledItem) second);
                SearchResult searchResult = (SearchResult) third;
                LatLng latLng = searchResult.position;
                Location location = new Location("LatLng");
                // With no position, the Location keeps its default coordinates, and the result
                // name is still shown.
                if (latLng != null) {
                    location.setLatitude(latLng.latitude);
                    location.setLongitude(latLng.longitude);
                }
                searchMapFragment2.showCurrentLocation(location, searchResult.name, true);
                break;
        }
    }

    /**
     * Handles mode 9. Mode 10 goes to the default branch.
     */
    public final void handleContext(Context context) {
        int mode = this.mode;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 9:
                Intrinsics.checkNotNullParameter(context, "it");
                StartupCardItem startupCardItem = (StartupCardItem) first;
                // Flips the item first, then mirrors the new state into the switch and notifies
                // the listener, so all three agree.
                startupCardItem.enabled = !startupCardItem.isEnabled();
                ((StartupCardBinding) ((BindingBase) second)).enabledSwitch.setChecked(startupCardItem.isEnabled());
                ActionListener actionListener = ((StartupCardAdapter) third).actionListener;
                if (actionListener != null) {
                    actionListener.onAction(startupCardItem);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(context, "it");
                ZenrazoFeature zenrazoFeature = (ZenrazoFeature) first;
                Fragment fragment = (Fragment) second;
                LightSensorCallback lightSensorCallback = (LightSensorCallback) third;
                zenrazoFeature.getClass();
                LightSensorDialog lightSensorDialog = new LightSensorDialog();
                Intrinsics.checkNotNullParameter(lightSensorCallback, "cb");
                lightSensorDialog.listener = lightSensorCallback;
                FragmentManager fragmentManager = fragment.getFragmentManager();
                // Without a FragmentManager the dialog is created and the callback assigned, but
                // nothing else is done with it.
                if (fragmentManager != null) {
                    lightSensorDialog.show(fragmentManager, "lightSensorDialog");
                }
                break;
        }
    }

/* Left out of the build: kotlinx.coroutines, coil and channel internals (error handling of modes 0, 2 and 14 and the default).
    /**
     * Handles modes 0, 2 and 14. Every other mode that reaches here goes to the default branch.
     */
/* (left out, continued)
    public final void handleError(Throwable error) {
        int mode = this.mode;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 0:
                ((Function1) first).invoke(error);
                ActorQueue actorQueue = (ActorQueue) second;
                ((PendingQueue) actorQueue.queue).close(error);
                Unit handled;
                do {
                    Object element = ((PendingQueue) actorQueue.queue).poll();
                    // A ClosedResult ends the loop just like null. Every element polled before it
                    // is passed to third together with the error.
                    if (element instanceof ClosedResult) {
                        element = null;
                    }
                    if (element == null) {
                        handled = null;
                    } else {
                        ((Function2) third).invoke(element, error);
                        handled = Unit.INSTANCE;
                    }
                } while (handled != null);
                break;
            case 2:
                ViewSizeSource viewSizeSource = (ViewSizeSource) first;
                ViewTreeObserver viewTreeObserver = (ViewTreeObserver) second;
                PreDrawCallback preDrawCallback = (PreDrawCallback) third;
                // The captured observer may be dead. In that case the listener is removed from the
                // view's current observer instead.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnPreDrawListener(preDrawCallback);
                    break;
                } else {
                    viewSizeSource.view.getViewTreeObserver().removeOnPreDrawListener(preDrawCallback);
                    break;
                }
            case 14:
                if (first != ChannelSymbols.EMPTY) {
                    Function1 onUndeliveredElement = ((BufferedChannel) second).onUndeliveredElement;
                    Intrinsics.checkNotNull(third);
                    throw null;
                }
                break;
            default:
                Function1 function1 = (Function1) first;
                ExecutionContext callerContext = (ExecutionContext) third;
                // A non-null result goes to the caller context's exception handler instead of
                // being thrown.
                androidx.fragment.app.b0_2 undeliveredError = ElementCallbacks.invokeSafely(function1, second, null);
                if (undeliveredError != null) {
                    ExceptionHandlers.handleException(callerContext, undeliveredError);
                }
                break;
        }
    }

*/
    /**
     * Always returns Unit.INSTANCE. The type of value depends on mode: a Throwable for 0, 2
     * and 14 and above, an MaterialDialog for 3, 4, 5, 8, 11 and 12, and a Context for 9 and
     * 10. Mode 1 passes value to first, 6 expects a ChipSelectorBinder, 7 a String, and 13 a List
     * of Address.
     */
    @Override // functions.Function1
    public final Object invoke(Object value) {
        Unit nullValue = Unit.INSTANCE;
        int mode = this.mode;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
/* Left out of the build: kinds 0 to 2 ran kotlinx.coroutines actor, lifecycle switchMap and coil view-size internals.
            case 0:
                handleError((Throwable) value);
                return nullValue;
            case 1:
                LiveData liveData = (LiveData) ((Function1) first).invoke(value);
                AppModule appModule = (AppModule) second;
                Object previous = appModule.value;
                // Getting the same LiveData back changes nothing. Otherwise the old source is
                // unregistered from the mediator before the new one is added, so only one source
                // feeds it.
                if (previous != liveData) {
                    if (previous != null) {
                        androidx.lifecycle.h0_2 mediator = (androidx.lifecycle.h0_2) third;
                        LiveData previousData = (LiveData) previous;
                        androidx.lifecycle.g0_2 source = (androidx.lifecycle.g0_2) mediator.K.l(previousData);
                        if (source != null) {
                            source.a.j(source);
                        }
                    }
                    // Stored even when null, so a null result from first clears the current
                    // source.
                    appModule.value = liveData;
                    if (liveData != null) {
                        androidx.lifecycle.h0_2 mediator2 = (androidx.lifecycle.h0_2) third;
                        TrackingLogManager trackingLogManager = new TrackingLogManager(mediator2, 2);
                        mediator2.l(liveData, new FunctionObserver(0, trackingLogManager));
                    }
                }
                return nullValue;
            case 2:
                handleError((Throwable) value);
                return nullValue;
*/
            case 3:
                handleDialog((MaterialDialog) value);
                return nullValue;
            case 4:
                handleDialog((MaterialDialog) value);
                return nullValue;
            case 5:
                handleDialog((MaterialDialog) value);
                return nullValue;
            case 6:
                ChipSelectorBinder chipSelectorBinder = (ChipSelectorBinder) value;
                Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                final List list = (List) first;
                // myItems receives the ListHelper.copyOf result, while onSelectionChanged is given
                // the list itself.
                chipSelectorBinder.myItems = kotlin.collections.CollectionsKt.toList(list);
                final DocumentModel documentModel = (DocumentModel) second;
                final app.multi.ChoiceFunction folderTarget = (app.multi.ChoiceFunction) third;
                chipSelectorBinder.currentItem = new FolderSpinnerLambda(documentModel, folderTarget, 0);
                chipSelectorBinder.setTitleResId(R.string.title_places_folder_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_places_folder);
                chipSelectorBinder.currentDisplayValue = new FolderSpinnerLambda(documentModel, folderTarget, 1);
                chipSelectorBinder.onSelectionChanged = new SpinnerLambda(0, list, documentModel);
                chipSelectorBinder.observe(documentModel, ObservableFilter.INSTANCE);
                return nullValue;
            case 7:
                String str = (String) value;
                Intrinsics.checkNotNullParameter(str, "enteredText");
                LocationTrackingFragment locationTrackingFragment = (LocationTrackingFragment) first;
                // The entered name is stored, sent to the tracking service under "data" with the
                // action "trackName", and then shown in the TextView.
                locationTrackingFragment.trackName = str;
                TrackingIntents trackingIntents = FusedLocationTrackingService.Companion;
                Context context = (Context) second;
                trackingIntents.getClass();
                Intrinsics.checkNotNullParameter(context, "context");
                Bundle bundle = new Bundle();
                bundle.putString("data", str);
                TrackingIntents.startService(context, "trackName", bundle);
                ((TextView) third).setText(str);
                return nullValue;
            case 8:
                handleDialog((MaterialDialog) value);
                return nullValue;
            case 9:
                handleContext((Context) value);
                return nullValue;
            case 10:
                handleContext((Context) value);
                return nullValue;
            case 11:
                handleDialog((MaterialDialog) value);
                return nullValue;
            default:
                handleDialog((MaterialDialog) value);
                return nullValue;
            case 13:
                List addresses = (List) value;
                Collection collection = (Collection) addresses;
                String addressLine = "Saved";
                // A null or empty list keeps "Saved". Otherwise only the first Address is used,
                // joining its lines from index 0 until getAddressLine returns null. For example,
                // "Main St" and "Springfield" give "Main St, Springfield".
                if (collection != null && !collection.isEmpty()) {
                    StringBuilder name = new StringBuilder();
                    Address address = (Address) addresses.get(0);
                    int lineIndex = 0;
                    while (true) {
                        String line = address.getAddressLine(lineIndex);
                        if (line == null) {
                            break;
                        }
                        if (lineIndex > 0) {
                            name.append(", ");
                        }
                        name.append(line);
                        lineIndex++;
                    }
                    addressLine = name.toString();
                }
                Intrinsics.checkNotNullExpressionValue(addressLine, "if (!addresses.isNullOrE…                        }");
                Intent detailIntent = StartupActions.createIntent(0, (Context) first, LocationDetailActivity.class);
                detailIntent.putExtra("item_id", "NEW");
                // The Location travels inside the SavedLocation, with an empty string and null as
                // its last two fields.
                detailIntent.putExtra("loc_info", new SavedLocation(addressLine, (Location) second, "", null));
                ((SaveLocationFragment) third).startActivity(detailIntent);
                return nullValue;
/* Left out of the build: kind 14 ran kotlinx.coroutines channel internals.
            case 14:
                handleError((Throwable) value);
                return nullValue;
*/
/* Left out of the build: the default ran kotlinx.coroutines undelivered-element internals.
            default:
                handleError((Throwable) value);
                return nullValue;
*/
        }
    }
}
