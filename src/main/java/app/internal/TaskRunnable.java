package app.internal;


import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.google.android.gms.maps.model.LatLngBounds;
import com.drarozo.android.fw.startup.StartIconGridLayout;
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;
import app.support.TypedHolder;
import app.track.Track;
import app.track.TrackStatus;
import app.track.db.TrackDaoImpl;
import app.track.db.TrackingDatabaseAccess;
import app.tracking3.TrackRecordCallback;
import kotlin.jvm.internal.Intrinsics;
import app.grid.GridCell;
import v4.BillingTracker;

/* Left out of the build: imports of the left-out parts; the imports in use stand above.
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.FragmentTransitionImpl;
import androidx.fragment.app.SpecialEffectsController;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.perf.session.SessionManager;
import com.drarozo.android.fw.startup.StartIconGridLayout;
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.fi.NullableSupplier;
import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.video.ad.VideoAdResponseParser;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.util.EmojiConfig;
import app.report.CodepointRanges;
import app.support.TypedHolder;
import app.db.CursorHolder;
import app.db.LocalDatabase;
import app.db.SqlStatementHandler;
import app.multi.MultiRoleHolder;
import app.track.Track;
import app.track.TrackStatus;
import app.track.db.TrackDaoImpl;
import app.track.db.TrackingDatabaseAccess;
import app.perf.PerformanceSession;
import app.perf.logging.PerfLogger;
import app.tracking3.TrackRecordCallback;
import app.util4.CursorUtils;
import billing.PurchaseManager;
import billing.BillingViewModelCompanion;
import loading.Comparisons;
import kotlin.jvm.internal.Intrinsics;
import experiments.ExperimentClient;
import config.ChoiceRecord;
import config.ExperimentOptions;
import config.ConfigBuilder;
import config.ConfigMessage;
import config.RemoteConfigEntry;
import config.ConfigEntry;
import assignments.ArmAssignmentProvider;
import remoteconfig.ExperimentConfig;
import remoteconfig.ExperimentPatterns;
import providers.ProviderRef;
import analytics.AnalyticsSink;
import analytics.AnalyticsLogger;
import listeners.OnConsumeListener;
import playbilling.StoreBillingClient;
import playbilling.PurchaseFlowParams;
import v4.BillingTracker;
import logging.Logger2;
import purchase.ReplacementParams;
import app.grid.GridCell;
import tasks.ExecutorHolder;
import tasks.TaskContinuation;
*/

/**
 * Runs one of several deferred tasks; {@link #id} selects the task and the three
 * object fields carry its arguments.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Ids 0 to 21 have their own branch, and any other value falls
     * through to the VastEventTracker branch.
     */
    public final int id;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * The id comes last. The three objects must have the types that id's branch casts them to, or
     * run() throws ClassCastException.
     */
    public TaskRunnable(Object target, Object payload, Object extra, int id) {
        this.id = id;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

/* Left out of the build: emoji2 font loading internals (id 0).
    /**
     * Branch for id 0. The executor is shut down on both paths: on failure here, and on success by
     * ExecutorShutdownCallback after the callback reports.
     */
/* (left out, continued)
    private void initEmojiCompat() {
        EmojiConfig emojiConfig = (EmojiConfig) target;
        Comparisons initCallback = (Comparisons) payload;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
        emojiConfig.getClass();
        try {
            FontRequestResult requestResult = CodepointRanges.requestFont(emojiConfig.fontRequest);
            // A null result means no font provider. Throwing routes it to the catch below, so
            // initCallback hears of it too.
            if (requestResult == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontProvider fontProvider = (FontProvider) requestResult.provider;
            // The executor is assigned under the provider's lock, so code reading it under the
            // same lock sees the new value.
            synchronized (fontProvider.lock) {
                fontProvider.executor = executor;
            }
            requestResult.provider.register(new ExecutorShutdownCallback(initCallback, executor));
        } catch (Throwable throwable) {
            initCallback.onError(throwable);
            executor.shutdown();
        }
    }

*/
    @Override
    public final void run() {
        switch (this.id) {
/* Left out of the build: ids 0 to 11 ran emoji2, fragment, sqlite, play-services tasks, Firebase messaging/perf and personalization internals.
            case 0 -> initEmojiCompat();
            case 1 -> {
                List list = (List) this.target;
                SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) this.payload;
                DefaultSpecialEffectsController controller = (DefaultSpecialEffectsController) this.extra;
                Intrinsics.checkNotNull(list, "$awaitingContainerChanges");
                Intrinsics.checkNotNull(operation, "$operation");
                Intrinsics.checkNotNull(controller, "this$0");
                // Applies the changes only while the operation is still awaiting them. Removing it
                // first keeps a second run from applying them twice.
                if (list.contains(operation)) {
                    list.remove(operation);
                    DefaultSpecialEffectsController.applyContainerChanges(operation);
                }
            }
            case 2 -> {
                FragmentTransitionImpl impl = (FragmentTransitionImpl) this.target;
                View view = (View) this.payload;
                Rect rect = (Rect) this.extra;
                Intrinsics.checkNotNull(impl, "$impl");
                Intrinsics.checkNotNull(rect, "$lastInEpicenterRect");
                FragmentTransitionImpl.getBoundsOnScreen(view, rect);
            }
            case 3 -> {
                SpecialEffectsController controller = (DefaultSpecialEffectsController) this.target;
                View view = (View) this.payload;
                DefaultSpecialEffectsController.SpecialEffectsInfo animationInfo = (DefaultSpecialEffectsController.AnimationInfo) this.extra;
                Intrinsics.checkNotNull(controller, "this$0");
                Intrinsics.checkNotNull(animationInfo, "$animationInfo");
                // Ends the view transition before marking the effect complete.
                controller.container.endViewTransition(view);
                animationInfo.completeSpecialEffect();
            }
            case 4 -> {
                SqlStatementHandler sqlStatementHandler = (SqlStatementHandler) this.target;
                String sql = (String) this.payload;
                List inputArguments = (List) this.extra;
                Intrinsics.checkNotNull(sqlStatementHandler, "this$0");
                Intrinsics.checkNotNull(sql, "$sql");
                Intrinsics.checkNotNull(inputArguments, "$inputArguments");
                throw null;
            }
            // Branch for id 5. The returned task's outcome reaches the completion source through
            // TaskContinuation on the given executor. If call() throws, the source fails directly.
            case 5 -> {
                Callable callable = (Callable) this.target;
                Executor executor = (Executor) this.payload;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.extra;
                ExecutorService taskExecutor = ExecutorHolder.executor;
                try {
                    ((Task) callable.call()).continueWith(executor, new TaskContinuation(1, taskCompletionSource));
                } catch (Exception exception) {
                    taskCompletionSource.setException(exception);
                }
            }
            case 6 -> {
                EnhancedIntentService intentService = (EnhancedIntentService) this.target;
                Intent intent = (Intent) this.payload;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.extra;
                int ignored = EnhancedIntentService.E;
                intentService.getClass();
                try {
                    intentService.handleIntent(intent);
                } finally {
                    taskCompletionSource.setResult(null);
                }
            }
            case 7 -> SessionManager.a((SessionManager) this.target, (Context) this.payload, (PerformanceSession) this.extra);
            // Ids 8, 9 and 10 differ only in which field of the config message they set before
            // publishing.
            case 8 -> {
                ExperimentClient experimentClient = (ExperimentClient) this.target;
                ChoiceRecord choiceRecord = (ChoiceRecord) this.payload;
                ExperimentOptions experimentOptions = (ExperimentOptions) this.extra;
                PerfLogger logger = ExperimentClient.LOGGER;
                experimentClient.getClass();
                ConfigBuilder configBuilder = ConfigMessage.newBuilder();
                // The builder must be mutable before its instance is written to directly.
                configBuilder.ensureMutable();
                ConfigMessage.setChoice((ConfigMessage) configBuilder.instance, choiceRecord);
                experimentClient.publish(configBuilder, experimentOptions);
            }
            case 9 -> {
                ExperimentClient experimentClient = (ExperimentClient) this.target;
                RemoteConfigEntry remoteConfigRecord = (RemoteConfigEntry) this.payload;
                ExperimentOptions experimentOptions = (ExperimentOptions) this.extra;
                PerfLogger logger = ExperimentClient.LOGGER;
                experimentClient.getClass();
                ConfigBuilder configBuilder = ConfigMessage.newBuilder();
                configBuilder.ensureMutable();
                ConfigMessage.setRemoteConfig((ConfigMessage) configBuilder.instance, remoteConfigRecord);
                experimentClient.publish(configBuilder, experimentOptions);
            }
            case 10 -> {
                ExperimentClient experimentClient = (ExperimentClient) this.target;
                ConfigEntry configRecord = (ConfigEntry) this.payload;
                ExperimentOptions experimentOptions = (ExperimentOptions) this.extra;
                PerfLogger logger = ExperimentClient.LOGGER;
                experimentClient.getClass();
                ConfigBuilder configBuilder = ConfigMessage.newBuilder();
                configBuilder.ensureMutable();
                ConfigMessage.setConfig((ConfigMessage) configBuilder.instance, configRecord);
                experimentClient.publish(configBuilder, experimentOptions);
            }
            // Branch for id 11. An event is logged only when analytics is present, both JSON
            // objects are non-empty, the key has a choice, and that choice's choiceId is non-empty
            // and differs from the last one recorded for the key.
            case 11 -> {
                ArmAssignmentProvider armAssignmentProvider = (ArmAssignmentProvider) this.target;
                String key = (String) this.payload;
                ExperimentConfig experimentConfig = (ExperimentConfig) this.extra;
                Pattern pattern = ExperimentPatterns.PATTERN;
                MultiRoleHolder multiRoleHolder = armAssignmentProvider.holder;
                AnalyticsSink firebaseAnalytics = (AnalyticsSink) ((ProviderRef) multiRoleHolder.primary).get();
                if (firebaseAnalytics == null) {
                    return;
                }
                JSONObject choices = experimentConfig.choices;
                if (choices.length() < 1) {
                    return;
                }
                JSONObject armValues = experimentConfig.armValues;
                if (armValues.length() < 1) {
                    return;
                }
                JSONObject choice = choices.optJSONObject(key);
                if (choice == null) {
                    return;
                }
                String choiceId = choice.optString("choiceId");
                if (choiceId.isEmpty()) {
                    return;
                }
                Map assignments = (Map) multiRoleHolder.secondary;
                // Check and store happen under one lock. Concurrent runs for the same key and
                // choiceId then log the event at most once.
                synchronized (assignments) {
                    if (choiceId.equals(((Map) multiRoleHolder.secondary).get(key))) {
                        return;
                    }
                    ((Map) multiRoleHolder.secondary).put(key, choiceId);
                }
                Bundle bundle = new Bundle();
                bundle.putString("arm_key", key);
                bundle.putString("arm_value", armValues.optString(key));
                bundle.putString("personalization_id", choice.optString("personalizationId"));
                // Defaults to -1 when the choice has no armIndex.
                bundle.putInt("arm_index", choice.optInt("armIndex", -1));
                bundle.putString("group", choice.optString("group"));
                AnalyticsLogger analyticsLogger = (AnalyticsLogger) firebaseAnalytics;
                analyticsLogger.logEvent("fp", "personalization_assignment", bundle);
                Bundle bundle2 = new Bundle();
                bundle2.putString("_fpid", choiceId);
                analyticsLogger.logEvent("fp", "_fpc", bundle2);
            }
*/
/* Left out of the build: ids 12 and 13 ran Play Billing library internals (consume parameters, billing flow parameters); PurchaseManager.consumePurchase and the purchase launch run through the billing API instead.
            case 12 -> {
                String furiOverrideDate = (String) this.target;
                PurchaseManager subscriptionManager = (PurchaseManager) this.payload;
                OnConsumeListener onConsumeListener = (OnConsumeListener) this.extra;
                BillingViewModelCompanion companion = PurchaseManager.Companion;
                Intrinsics.checkNotNull(furiOverrideDate, "$purchaseToken");
                Intrinsics.checkNotNull(subscriptionManager, "this$0");
                Intrinsics.checkNotNull(onConsumeListener, "$onConsumeListener");
                InfoCard consumeParams = new InfoCard(2);
                // The token identifies the purchase to be consumed.
                consumeParams.purchaseToken = furiOverrideDate;
                StoreBillingClient mBillingClient = subscriptionManager.billingClient;
                // Without a billing client this throws, and onConsumeListener is never called.
                if (mBillingClient != null) {
                    mBillingClient.consume(consumeParams, onConsumeListener);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBillingClient");
                    throw null;
                }
            }
            case 13 -> {
                SkuDetails sku = (SkuDetails) this.target;
                PurchaseManager client = (PurchaseManager) this.payload;
                Activity listener = (Activity) this.extra;
                BillingViewModelCompanion companion = PurchaseManager.Companion;
                Intrinsics.checkNotNull(sku, "$sku");
                Intrinsics.checkNotNull(client, "this$0");
                Intrinsics.checkNotNull(listener, "$activity");
                if (Logger2.level() > 0) {
                    Logger2.debug("Launching in-app purchase flow.", null);
                }
                // The list always holds exactly one SKU, so the same-type and same-package checks
                // below are skipped. In those checks a pair is exempt when either side is
                // "play_pass_subs".
                ArrayList skuList = new ArrayList();
                skuList.add(sku);
                boolean hasDetails = !skuList.isEmpty();
                if (!hasDetails) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                if (!hasDetails) {
                    throw null;
                }
                if (skuList.contains(null)) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
                if (skuList.size() > 1) {
                    SkuDetails firstDetails = (SkuDetails) skuList.get(0);
                    String type = firstDetails.getType();
                    int size = skuList.size();
                    for (int index = 0; index < size; index++) {
                        SkuDetails details = (SkuDetails) skuList.get(index);
                        if (!type.equals("play_pass_subs") && !details.getType().equals("play_pass_subs")
                                && !type.equals(details.getType())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String packageName = firstDetails.b.optString("packageName");
                    int packageCheckSize = skuList.size();
                    for (int index = 0; index < packageCheckSize; index++) {
                        SkuDetails details = (SkuDetails) skuList.get(index);
                        if (!type.equals("play_pass_subs") && !details.getType().equals("play_pass_subs")
                                && !packageName.equals(details.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                PurchaseFlowParams accountId = new PurchaseFlowParams();
                // True only when the first SKU's JSON has a non-empty packageName.
                accountId.hasPackageName = hasDetails && !((SkuDetails) skuList.get(0)).b.optString("packageName").isEmpty();
                accountId.oldSku = null;
                accountId.oldPurchaseToken = null;
                // Both tests are on null, so both are true. hasOldSkuInfo is then false and the
                // exception below is not thrown.
                boolean isEmpty = TextUtils.isEmpty(null);
                boolean isEmpty2 = TextUtils.isEmpty(null);
                boolean hasOldSkuInfo = (isEmpty && isEmpty2) ? false : true;
                boolean hasExternalTransactionId = !isEmpty2;
                if (hasOldSkuInfo && hasExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                ReplacementParams localBuilder = new ReplacementParams();
                localBuilder.oldToken = null;
                localBuilder.prorationMode = 0;
                localBuilder.replacementMode = 0;
                localBuilder.externalTransactionId = null;
                accountId.subscriptionUpdateParams = localBuilder;
                accountId.skuDetailsList = new ArrayList(skuList);
                accountId.isVrPurchase = false;
                accountId.accountId = zzu.zzk();
                // Without a billing client this throws and no purchase flow starts.
                StoreBillingClient client2 = client.billingClient;
                if (client2 != null) {
                    client2.launchBillingFlow(listener, accountId);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBillingClient");
                    throw null;
                }
            }
*/
            case 14 -> {
                StartIconGridLayout startIconGridLayout = (StartIconGridLayout) this.target;
                GridCell cellState = (GridCell) this.payload;
                StartIconGridLayout.CellLocation size = (StartIconGridLayout.CellLocation) this.extra;
                Intrinsics.checkNotNull(startIconGridLayout, "this$0");
                TypedHolder value = startIconGridLayout.cellGrid;
                Intrinsics.checkNotNull(value);
                Intrinsics.checkNotNull(cellState);
                Intrinsics.checkNotNull(size);
                startIconGridLayout.placeCell(value, cellState, size);
            }
            case 15 -> {
                // Branch for id 15. It resets the track to NEW, recounts its waypoints from the
                // database, stores the bounds and records the track. It must run off the main
                // thread, because the database asserts so.
                Track track = (Track) this.target;
                LatLngBounds waypointId = (LatLngBounds) this.payload;
                TrackRecordCallback trip = (TrackRecordCallback) this.extra;
                Intrinsics.checkNotNull(track, "$track");
                track.status = TrackStatus.NEW;
                TrackingDatabase.Companion.getClass();
                TrackDaoImpl dao = (TrackDaoImpl) TrackingDatabaseAccess.getDatabase().getTrackDao();
                long trackId = track.id;
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM waypoint WHERE trackid = ? ", 1);
                acquire.bindLong(1, trackId);
                RoomDatabase database = dao.database;
                database.assertNotMainThread();
                Cursor query = database.query(acquire, null);
                long value2;
                try {
                    // With no row the count is 0.
                    value2 = query.moveToFirst() ? query.getLong(0) : 0L;
                } finally {
                    // The cursor is closed and the statement released even if reading fails.
                    query.close();
                    acquire.release();
                }
                track.waypointCount = value2;
                track.setBounds(waypointId);
                BillingTracker.updateTracks(track);
                // The callback is optional. With null, the track is still updated and recorded.
                if (trip != null) {
                    trip.onRecorded(track);
                }
            }
/* Left out of the build: ids 16 to 22 and the rest forwarded to Smaato SDK internals; the ad stand-in has none of them.
            case 16 ->
                    SmaatoSdkRepository.l((SmaatoSdkRepository) this.target, (String) this.payload, (Consumer) this.extra);
            case 17 -> Threads.a((AtomicReference) this.target, (Supplier) this.payload, (AtomicBoolean) this.extra);
            case 18 ->
                    Threads.d((AtomicReference) this.target, (NullableSupplier) this.payload, (CountDownLatch) this.extra);
            case 19 -> {
                EventListenerNotifications eventListenerNotifications = (EventListenerNotifications) this.target;
                EventListenerNotifications.e((EventListener) this.payload, eventListenerNotifications, (Throwable) this.extra);
            }
            case 20 -> {
                RewardedAdEventListenerNotifications rewardedAdEventListenerNotifications = (RewardedAdEventListenerNotifications) this.target;
                RewardedAdEventListenerNotifications.f((com.smaato.sdk.rewarded.EventListener) this.payload, rewardedAdEventListenerNotifications, (Throwable) this.extra);
            }
            case 21 -> VideoAdResponseParser.a((VideoAdResponseParser) this.target, (InputStream) this.payload, (BlockingQueue) this.extra);
            // Covers id 22 and every id not matched above.
            default -> VastEventTracker.b((VastEventTracker) this.target, (Tracking) this.payload, (PlayerState) this.extra);
*/
        }
    }
}
