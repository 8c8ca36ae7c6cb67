package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import audio.AudioLevelUpdate;
import app.playback.AudioRecordFragment;
import app.playback.AudioRecording;
import billing.BillingManagerImpl;
import billing.PurchaseManager;
import com.google.android.gms.maps.model.LatLng;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import com.drarozo.android.fw.onboarding.appintro.AppIntroBase;
import app.compass.CompassManager;
import app.ephemeris.EphemerisManager;
import app.onboarding2.IntroPagerAdapter;
import photo.LocationTracker;
import location.TrackLoadRequest;
import logging.Logger2;
import app.track.db.TrackRecord;
import app.track.db.TrackRecordImpl;
import app.track.db.TrackConverters;
import app.track.Bounds;
import app.track.Waypoint;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import com.google.android.gms.maps.model.LatLngBounds;
import v4.BillingTracker;
import v4.WaypointStore;
import java.util.Iterator;
import app.track.db.TrackingDatabaseAccess;
import app.track.Track;
import app.track.TrackStatus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/* Left out of the build: imports of the left-out library parts; the imports in use stand above.
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.g_2;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.w3_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.g1_2;
import androidx.lifecycle.p0_2;
import androidx.lifecycle.t_2;
import androidx.viewpager.widget.ViewPager;
import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import audio.AudioLevelUpdate;
import app.playback.AudioRecordFragment;
import app.playback.AudioRecording;

import billing.BillingManagerImpl;
import billing.PurchaseManager;

import callbacks.WorkerCallbackRunnable;

import app.cluster.ClusterHandler;

import collections.Comparisons;

import com.google.android.gms.common.api.internal.x_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import com.drarozo.android.fw.onboarding.appintro.AppIntroBase;

import app.compass.CompassManager;

import compat.ActivityRelauncher;
import compat.RecreateCallbacks;

import constraints.ConstraintsTracker;

import cursors.CursorColumns;

import dbutil.DbQueries;

import delivery.DeliveryListener;
import delivery.DeliveryTask;

import drag.DragHelper;

import endicon.ClearTextIconDelegate;
import endicon.DropdownIconDelegate;

import app.ephemeris.EphemerisManager;

import exec.SerialTaskExecutor;

import futures.CancelledState;
import futures.ListenableResult;

import app.onboarding2.IntroPagerAdapter;

import iteration.LevelKeyTwo;

import listeners.LightListener;

import photo.LocationTracker;
import location.TrackLoadRequest;

import logging.AppLog;

import ops.PendingOperation;

import room.BoundQuery;
import room.DatabaseHandle;
import room.ResourceHolder;

import runnables.OperationRunnable;

import services.DistanceWatcher;
import services.IntentBindRequest;

import sql.SqlPlaceholders;

import sync.SyncScheduler;

import app.track.db.TrackRecord;
import app.track.db.TrackingDatabaseAccess;

import app.track.Track;
import tracks.TrackBounds;
import tracks.TrackPoint;
import app.track.TrackStatus;

import v4.PreferencesQueue;
import v4.TrackStore;

import v6.BoundsBuilder;

import widgets.RefreshableView;

import work.FailureResult;
import work.RetryResult;
import work.TimelapseRunner;
import work.WorkLogger;
import work.WorkerTask;

import workers.ConstraintWorkerLog;

import workimpl.ActionModeHost;

import app.multi.LocationDetailBinding;
import workspec.WorkSpecRecord;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
*/

/**
 * Runs one of many unrelated actions chosen by kind. target is cast to the type that kind expects,
 * so a mismatched pair fails with ClassCastException when run. Kinds with no case of their own,
 * including 3, 4 and 14, fall to the default branch, which expects a TrackLoadRequest or null.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

/* Left out of the build: room and WorkManager internals (closing a resource holder, starting a constrained worker).
    /**
     * Runs under holder.lock so the open flag, the tracker stop and the close are one step for any
     * thread holding that lock. open is cleared first, so it already reads false while stop or
     * close run.
     */
/* (left out, continued)
    private final void closeResources() {
        try {
            ResourceHolder holder = (ResourceHolder) target;
            synchronized (holder.lock) {
                holder.open = false;
                holder.tracker.stop();
                Closeable closeable = holder.closeable;
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (Throwable thrown) {
            // Rethrows any failure, including a checked IOException from close, as it is rather
            // than wrapped; the lock is released on the way out.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates the delegate worker named in the input data and starts it only if its constraints
     * hold. Every path sets a result on G except a successful start, whose listener takes over.
     * Nothing happens once G already holds a CancelledState.
     */
/* (left out, continued)
    private final void startConstrainedWork() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
        if (!(worker.G.value instanceof CancelledState)) {
            Object className = worker.b.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
            String delegateClassName;
            if (className instanceof String) {
                delegateClassName = (String) className;
            } else {
                delegateClassName = null;
            }
            WorkLogger logger = WorkLogger.get();
            // A missing, non-string or empty class name all end here as a failure, not a retry.
            if (delegateClassName != null && delegateClassName.length() != 0) {
                Context context = worker.a;
                WorkerParameters parameters = worker.e;
                worker.H = TimelapseRunner.createWorker(context, delegateClassName, parameters);
                // A class that cannot be created fails the work instead of retrying it.
                if (worker.H == null) {
                    worker.G.set(new FailureResult());
                } else {
                    ActionModeHost workManager = ActionModeHost.getInstance(worker.a);
                    LocationDetailBinding workSpecs = workManager.database.workSpecDao();
                    WorkSpecRecord workSpec = workSpecs.getWorkSpec(worker.b.a.toString());
                    // With no stored spec for this work id there is nothing to check constraints
                    // against, so the work fails.
                    if (workSpec == null) {
                        worker.G.set(new FailureResult());
                    } else {
                        DistanceWatcher trackers = workManager.trackers;
                        ConstraintsTracker constraints = new ConstraintsTracker(trackers, worker);
                        constraints.replace((Iterable) Comparisons.listOf(workSpec));
                        // Constraints are checked against this single spec; unmet constraints ask
                        // for a retry rather than a failure.
                        if (constraints.areAllMet(worker.b.a.toString())) {
                            try {
                                WorkerTask delegate = worker.H;
                                ListenableResult result = delegate.startWork();
                                // The listener runs on worker.b.c, not on the thread that started
                                // the work.
                                result.addListener(new WorkerCallbackRunnable(13, worker, result), worker.b.c);
                            } catch (Throwable e) {
                                // F is read under worker.E; when set, a start that throws is
                                // retried, otherwise it fails.
                                synchronized (worker.E) {
                                    if (worker.F) {
                                        worker.G.set(new RetryResult());
                                    } else {
                                        worker.G.set(new FailureResult());
                                    }
                                }
                            }
                        } else {
                            worker.G.set(new RetryResult());
                        }
                    }
                }
            } else {
                logger.error(ConstraintWorkerLog.TAG, "No worker to delegate to.");
                worker.G.set(new FailureResult());
            }
        }
    }

*/
    @Override
    public final void run() {
        switch (this.kind) {
/* Left out of the build: kinds 0 to 22 ran androidx (activity, appcompat, fragment, lifecycle, work, material), Firebase messaging and maps-utils cluster internals; the served libraries run their own code.
            case 0:
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;
            case 1:
                {
                    // pendingRunnable is cleared only after it returns; if it throws, it stays set
                    // and runs again on the next dispatch.
                    CameraListAdapter adapter = (CameraListAdapter) target;
                    Runnable runnable = adapter.pendingRunnable;
                    if (runnable != null) {
                        runnable.run();
                        adapter.pendingRunnable = null;
                    }
                    return;
                }
            case 2:
                ItemAdapter.onPost((ItemAdapter) target);
                return;
            case 5:
                {
                    // A finishing activity is left alone.
                    Activity activity = (Activity) target;
                    if (!activity.isFinishing()) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // API 28 and up recreate directly; below that the path depends on which
                        // reflective handles ActivityRelauncher holds.
                        if (sdkInt >= 28) {
                            activity.recreate();
                        } else {
                            // On API 26 and 27 the relaunch goes through relaunchMethod instead of
                            // recreate, so that handle must exist; every version below 28 also
                            // needs one of the two perform-stop handles.
                            boolean needsRelaunchCall = sdkInt == 26 || sdkInt == 27;
                            Method relaunchMethod = ActivityRelauncher.relaunchMethod;
                            if ((!needsRelaunchCall || relaunchMethod != null)
                                    && (ActivityRelauncher.performStopMethod != null
                                            || ActivityRelauncher.performStopWithReasonMethod != null)) {
                                try {
                                    Object token = ActivityRelauncher.tokenField.get(activity);
                                    // A null token or activity thread skips the wrapped path and
                                    // ends in the plain recreate below.
                                    if (token != null) {
                                        Object activityThread = ActivityRelauncher.mainThreadField.get(activity);
                                        if (activityThread != null) {
                                            Application application = activity.getApplication();
                                            RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                            // The callbacks are registered and the first g_2
                                            // posted before relaunching, so both are in place when
                                            // the relaunch starts.
                                            application.registerActivityLifecycleCallbacks(callbacks);
                                            Handler mainHandler = ActivityRelauncher.mainHandler;
                                            mainHandler.post(new g_2(callbacks, token, 4));
                                            try {
                                                if (!needsRelaunchCall) {
                                                    activity.recreate();
                                                } else {
                                                    // Nine positional arguments: token, null, null, 0,
                                                    // false, null, null, false, false. If the count or
                                                    // types do not match relaunchMethod, invoke throws
                                                    // and the catch below falls back to a plain
                                                    // recreate.
                                                    Object[] args = new Object[9];
                                                    args[0] = token;
                                                    args[1] = null;
                                                    args[2] = null;
                                                    args[3] = 0;
                                                    Boolean no = Boolean.FALSE;
                                                    args[4] = no;
                                                    args[5] = null;
                                                    args[6] = null;
                                                    args[7] = no;
                                                    args[8] = no;
                                                    relaunchMethod.invoke(activityThread, args);
                                                }
                                            } finally {
                                                // Posted in finally so it is queued whether or not
                                                // the recreate or relaunch throws.
                                                mainHandler.post(new g_2(application, callbacks, 5));
                                            }
                                            // Returning here keeps the fallback below from
                                            // recreating the activity a second time.
                                            return;
                                        }
                                    }
                                } catch (Throwable e) {
                                    // reflection failed; fall back to a plain recreate below
                                }
                            }
                            // Reached when the needed handles are missing, the token or thread is
                            // null, or any reflective step threw.
                            activity.recreate();
                        }
                    }
                    return;
                }
            case 6:
                {
                    ArrayList transitioningViews = (ArrayList) target;
                    g1_2.c(4, transitioningViews);
                    return;
                }
            case 7:
                Fragment.l((Fragment) target);
                return;
            case 8:
                {
                    // ON_PAUSE is sent only while b is zero, and c records that it was sent.
                    p0_2 owner = (p0_2) target;
                    if (owner.b == 0) {
                        owner.c = true;
                        owner.E.f(t_2.ON_PAUSE);
                    }
                    // ON_STOP needs both a at zero and a pause already sent; d records the stop.
                    if (owner.a == 0 && owner.c) {
                        owner.E.f(t_2.ON_STOP);
                        owner.d = true;
                    }
                    return;
                }
            case 9:
                {
                    RefreshableView view = (RefreshableView) target;
                    view.refresh(true);
                    return;
                }
            case 10:
                closeResources();
                return;
            case 11:
                {
                    // e.b(null) is called only when E already holds a CancelledState; otherwise
                    // nothing happens.
                    CoroutineWorker worker = (CoroutineWorker) target;
                    if (worker.E.value instanceof CancelledState) {
                        worker.e.b(null);
                    }
                    return;
                }
            case 12:
                startConstrainedWork();
                return;
            case 13:
                {
                    PendingOperation operation = (PendingOperation) target;
                    // The operation runs through its serial executor instead of on this thread.
                    OperationRunnable runnable = new OperationRunnable(operation, 6);
                    ((SerialTaskExecutor) operation.executor).execute(runnable);
                    return;
                }
            case 15:
                {
                    DeliveryTask task = (DeliveryTask) target;
                    DeliveryListener listener = task.listener;
                    // A task without a listener is dropped silently; the last argument is always
                    // true here.
                    if (listener != null) {
                        listener.onDelivered(task.payload, task.extra, true);
                    }
                    return;
                }
            case 16:
                {
                    x_2 settleTracker = (x_2) target;
                    // c is cleared first, on every run.
                    settleTracker.c = false;
                    DragHelper dragHelper = ((SideSheetBehavior) settleTracker.e).H;
                    // While the drag helper is still settling, b is called again with the same b
                    // value. Only when settling has stopped, or there is no helper, is x called,
                    // and then only if G is 2.
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        settleTracker.b(settleTracker.b);
                    } else {
                        SideSheetBehavior behavior = (SideSheetBehavior) settleTracker.e;
                        if (behavior.G == 2) {
                            behavior.x(settleTracker.b);
                        }
                    }
                    return;
                }
            case 17:
                ((ClearTextIconDelegate) target).animateIcon(true);
                return;
            case 18:
                {
                    DropdownIconDelegate delegate = (DropdownIconDelegate) target;
                    boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
                    delegate.updateIconState(popupShowing);
                    // wasPopupShowing is stored only after updateIconState, so during that call it
                    // still holds the previous value.
                    delegate.wasPopupShowing = popupShowing;
                    return;
                }
            case 19:
                {
                    SyncScheduler scheduler = (SyncScheduler) target;
                    scheduler.schedule(false);
                    return;
                }
            case 20:
                {
                    PreferencesQueue preferencesQueue = (PreferencesQueue) target;
                    // Holds the deque's lock while joining it, so writers that lock the same deque
                    // cannot change it mid-iteration.
                    synchronized ((ArrayDeque) preferencesQueue.items) {
                        SharedPreferences.Editor editor = ((SharedPreferences) preferencesQueue.preferences).edit();
                        String key = (String) preferencesQueue.queueName;
                        StringBuilder builder = new StringBuilder();
                        // Each item is followed by the separator, trailing one included: items "a"
                        // and "b" with "," give "a,b,". An empty queue stores "".
                        for (String item : (ArrayDeque<String>) preferencesQueue.items) {
                            builder.append(item);
                            builder.append((String) preferencesQueue.separator);
                        }
                        // commit writes synchronously, on this thread and while the lock is held.
                        editor.putString(key, builder.toString()).commit();
                        return;
                    }
                }
            case 21:
                {
                    IntentBindRequest request = (IntentBindRequest) target;
                    Log.w("FirebaseMessaging",
                            "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                    // trySetResult leaves an already completed task unchanged, so a timeout firing
                    // after completion changes nothing.
                    request.completion.trySetResult(null);
                    return;
                }
            case 22:
                {
                    Handler handler = (ClusterHandler) target;
                    handler.sendEmptyMessage(1);
                    return;
                }
*/
            case 23:
                {
                    PurchaseManager purchaseManager = (PurchaseManager) target;
                    // The message and the error are logged only above level 0; any Exception from
                    // queryPurchases is swallowed and setup carries on.
                    if (Logger2.level() > 0) {
                        Logger2.debug("Setup successful. Querying inventory.", null);
                    }
                    try {
                        purchaseManager.queryPurchases(() -> { });
                    } catch (Exception e) {
                        if (Logger2.level() > 0) {
                            Logger2.error("initialiseBilling", e);
                        }
                    }
                    return;
                }
            case 24:
                {
                    CompassManager compassManager = (CompassManager) target;
                    LocationTracker locationTracker = compassManager.myLocationManager;
                    locationTracker.ensureLocationClient();
                    return;
                }
            case 25:
                {
                    EphemerisManager ephemerisManager = (EphemerisManager) target;
                    LocationTracker locationTracker = ephemerisManager.locationTracker;
                    locationTracker.ensureLocationClient();
                    return;
                }
            case 26:
                {
                    AudioRecordFragment fragment = (AudioRecordFragment) target;
                    AudioRecording recording = fragment.session;
                    double level = 0.0;
                    if (recording != null) {
                        try {
                            MediaRecorder recorder = recording.recorder;
                            if (recorder != null) {
                                // 20·log10(amplitude / 600): amplitude 6000 gives 20 and 600 gives
                                // 0. Anything at or below 600, including 0 whose log is negative
                                // infinity, leaves level at 0.0. getMaxAmplitude reports the peak
                                // since its previous call.
                                double decibels = Math.log10(recorder.getMaxAmplitude() / 600.0) * 20.0;
                                if (decibels > 0.0) {
                                    level = decibels;
                                }
                            }
                        } catch (IllegalStateException e) {
                            // recorder not currently recording; report silence
                        }
                    }
                    // The level is always computed but posted to the UI thread only while the
                    // fragment is attached, visible and has an activity.
                    if (!fragment.isDetached() && fragment.isVisible()) {
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new AudioLevelUpdate(fragment, level));
                        }
                    }
                    return;
                }
            case 27:
                {
                    NearbyService nearbyService = (NearbyService) target;
                    // Publishing stops only in status 3 and only when the host lacks access; in
                    // any other status access is not checked.
                    if (nearbyService.advertisingStatus == 3
                            && !BillingManagerImpl.sharedInstance.isPurchased(purchase.ProductCatalog.lightsensorPro)) {
                        nearbyService.stopAdvertising(true);
                    }
                    return;
                }
            case 28:
                {
                    AppIntroBase appIntro = (AppIntroBase) target;
                    IntroPagerAdapter adapter = appIntro.getPagerAdapter();
                    ViewPager pager = appIntro.pager;
                    // With no slide at the current page the intro just finishes; otherwise
                    // onIntroDone gets that slide, looked up again from the adapter.
                    if (adapter.getItem(pager.getCurrentItem()) != null) {
                        IntroPagerAdapter currentAdapter = appIntro.getPagerAdapter();
                        ViewPager currentPager = appIntro.pager;
                        appIntro.onIntroDone(null, currentAdapter.getItem(currentPager.getCurrentItem()));
                    } else {
                        appIntro.finish();
                    }
                    return;
                }
            default:
                {
                    // Loads every track still in RECORDING, resets each to NEW with its point
                    // count and bounds rebuilt from the stored points, then hands the array to the
                    // request.
                    TrackLoadRequest request = (TrackLoadRequest) target;
                    TrackStatus[] statuses = {TrackStatus.RECORDING};
                    TrackRecord trackDao = TrackingDatabaseAccess.getDatabase().getLocationDao();
                    TrackStatus[] statusArgs = Arrays.copyOf(statuses, 1);
                    TrackRecordImpl daoImpl = (TrackRecordImpl) trackDao;
                    StringBuilder builder = new StringBuilder();
                    builder.append("SELECT * FROM track WHERE status in ( ");
                    int length = statusArgs.length;
                    // The statement needs exactly length placeholders, since the loop below binds
                    // indexes 1 through length.
                    StringUtil.appendPlaceholders(builder, length);
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(" )").toString(), length);
                    // SQLite bind indexes start at 1.
                    int argIndex = 1;
                    for (TrackStatus status : statusArgs) {
                        // A status with no code is bound as NULL; "in" never matches NULL, so no
                        // row is found for it.
                        Integer code = TrackConverters.statusToCode(status);
                        if (code == null) {
                            query.bindNull(argIndex);
                        } else {
                            query.bindLong(argIndex, code.intValue());
                        }
                        argIndex++;
                    }
                    daoImpl.a.assertNotSuspendingTransaction();
                    Cursor cursor = daoImpl.a.query(query, null);
                    Track[] tracks;
                    // The finally closes the cursor and releases the query even when a column
                    // lookup throws.
                    try {
                        // Each lookup throws if the column is missing from the result, before any
                        // row is read.
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        int updatedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
                        int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int filenameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
                        int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        int waypointCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "nowp");
                        int lengthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "len");
                        int noteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                        int imageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                        int northEastLatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bnelat");
                        int northEastLngColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bnelng");
                        int southWestLatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bswlat");
                        int southWestLngColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bswlng");
                        // Sized from getCount, so every slot is filled once the loop ends.
                        tracks = new Track[cursor.getCount()];
                        int position = 0;
                        while (cursor.moveToNext()) {
                            Bounds bounds;
                            // Bounds stay null only when all four corner columns are null.
                            if (cursor.isNull(northEastLatColumn) && cursor.isNull(northEastLngColumn)
                                    && cursor.isNull(southWestLatColumn) && cursor.isNull(southWestLngColumn)) {
                                bounds = null;
                            } else {
                                double northEastLat = cursor.getDouble(northEastLatColumn);
                                double northEastLng = cursor.getDouble(northEastLngColumn);
                                double southWestLat = cursor.getDouble(southWestLatColumn);
                                double southWestLng = cursor.getDouble(southWestLngColumn);
                                bounds = new Bounds(northEastLat, northEastLng, southWestLat, southWestLng);
                            }
                            Track track = new Track();
                            track.id = cursor.getLong(idColumn);
                            Long created = cursor.isNull(createdColumn) ? null : Long.valueOf(cursor.getLong(createdColumn));
                            Date createdDate = TrackConverters.fromTimestamp(created);
                            track.created = createdDate;
                            Long updated = cursor.isNull(updatedColumn) ? null : Long.valueOf(cursor.getLong(updatedColumn));
                            Date updatedDate = TrackConverters.fromTimestamp(updated);
                            track.updated = updatedDate;
                            track.name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                            track.filename = cursor.isNull(filenameColumn) ? null : cursor.getString(filenameColumn);
                            Integer statusCode = cursor.isNull(statusColumn) ? null : Integer.valueOf(cursor.getInt(statusColumn));
                            TrackStatus status = TrackConverters.codeToStatus(statusCode);
                            track.status = status;
                            track.waypointCount = cursor.isNull(waypointCountColumn) ? null : Long.valueOf(cursor.getLong(waypointCountColumn));
                            track.totalLength = cursor.isNull(lengthColumn) ? null : Double.valueOf(cursor.getDouble(lengthColumn));
                            track.note = cursor.isNull(noteColumn) ? null : cursor.getString(noteColumn);
                            byte[] imageBytes;
                            if (cursor.isNull(imageColumn)) {
                                imageBytes = null;
                            } else {
                                imageBytes = cursor.getBlob(imageColumn);
                            }
                            Bitmap bitmap;
                            if (imageBytes == null) {
                                bitmap = null;
                            } else {
                                // decodeByteArray returns null for bytes it cannot decode, so
                                // image may be null even when a blob is stored.
                                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            }
                            track.trackImage = bitmap;
                            track.bounds = bounds;
                            tracks[position] = track;
                            position++;
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    // tracks left in RECORDING state are recounted, re-bounded and reset to NEW
                    Iterator iterator = Arrays.asList(tracks).iterator();
                    while (iterator.hasNext()) {
                        Track track = (Track) iterator.next();
                        ArrayList points = WaypointStore.loadForTrack(track.id);
                        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                        for (Waypoint point : (ArrayList<Waypoint>) points) {
                            boundsBuilder.include(new LatLng(point.coordinates.latitude, point.coordinates.longitude));
                        }
                        track.status = TrackStatus.NEW;
                        track.waypointCount = (long) points.size();
                        // With no points the bounds are left as read from the row, and
                        // waypointCount becomes 0.
                        if (points.size() > 0) {
                            track.setBounds(boundsBuilder.build());
                        }
                        // Each track is written back one at a time, on this thread.
                        BillingTracker.updateTracks(track);
                    }
                    // With a null request the tracks are still reset and saved, but nobody is
                    // told. loading is cleared before the callback runs.
                    if (request != null) {
                        request.owner.loading = false;
                        request.callback.invoke(tracks);
                    }
                    return;
                }
        }
    }

    /**
     * Casting to the unchecked type T lets a checked Throwable leave without a throws clause; the
     * return type is never reached and only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
