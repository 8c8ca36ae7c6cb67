package app.delegates;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
/* Left out: imports of the library callbacks left out below.
import androidx.fragment.app.BackStackRecord;
*/
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
/* Left out: imports of the library callbacks left out below.
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.perf.metrics.Trace;
import com.mikepenz.crossfadedrawerlayout.view.CrossfadeDrawerLayout;
import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;
import com.drarozo.android.fw.startup.NewStartupActivity;
import com.drarozo.fotoapp.R;

import analytics.AnalyticsEventSink;
import authinternal.RecaptchaClientException;
import breadcrumbs.BreadcrumbRegistry;
import callbacks.IntListener;
import checks.Checks;
import crashlog.AnalyticsEvent;
import crashlog.BreadcrumbWriter;
import crashlog.EventDispatcher;
import crashlog.EventTracker;
import crashlog.TaskUtils;
import crashlog.UncaughtExceptionCall;
import app.tracking.AppModule;
*/
import gpx.GpxParser;
/* Left out: imports of the library callbacks left out below.
import inject.InstanceProvider;
import lambdas.Listener;
import logging.Logger2;
import app.multi.MultiRoleHolder;
import outlined.OutlinedCalls;
import perfmetrics.TraceCounter;
import perfproto.SessionProto;
import perfproto.TraceMetricProto;
import perfproto.TraceMetricProtoBuilder;
import perfsession.TraceSession;
import processor.ViewStateProcessor;
import processor.ViewVisitor;
import records.DbRecord;
import registry.AdSessionRegistry;
import session.AdSession;
import settings.CrashSettingsProvider;
import splitinstall.InstallException;
import splitinstall.SessionState;
import splitinstallerrors.ErrorCodes;
import splitinstalltest.SessionStateUpdater;
import splitinstalltest.SplitConfigXmlParser;
import splitinstalltest.XmlElementHandler;
import state.ViewStateJson;
import thumbs.TrackThumbnailLoader;
import trackdb.Track;
import app.track.db.TrackDeleteTask;
import trackdb.TrackTaskQueueCompanion;
import app.tracks.TrackImportCallback;
import app.tracks.TrackListFragment;
import app.tracks.TrackListTabsFragment;
import walker.ViewTreeWalker;
*/

import java.util.Objects;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// One holder for several small callbacks; kind selects which one a shared method serves.
public final class MultiTypeDelegate /* implements OnApplyWindowInsetsListener, MenuBuilder.Callback, SessionStateUpdater, XmlElementHandler, Continuation, AnalyticsEventSink, BreadcrumbRegistry, ViewStateProcessor, IntListener, InstanceProvider: library callbacks left out, see below */ {
    /**
     * Selects which branch a shared method takes. It is fixed at construction.
     */
    public final int kind;
    /**
     * Each method casts this to the type it expects. Passing the wrong object for a kind fails
     * with ClassCastException at first use.
     */
    public Object target;

    /**
     * Produces {"name": str, "parameters": {...}} with every bundle key copied. For example, a
     * bundle {count: 2} named "open" gives {"name":"open","parameters":{"count":2}}. An empty
     * bundle gives an empty parameters object. JSONObject.put throws JSONException for NaN or
     * infinite numbers, so callers must handle it.
     */
    public static String eventToJson(Bundle bundle, String str) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String str2 : bundle.keySet()) {
            parameters.put(str2, bundle.get(str2));
        }
        event.put("name", str);
        event.put("parameters", parameters);
        return event.toString();
    }

    /**
     * Until this runs, the target is null and logBreadcrumb drops every event.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final void setController(BreadcrumbWriter breadcrumbWriter) {
        this.target = breadcrumbWriter;
    }
    */

    /**
     * Events are dropped while no writer is set. The breadcrumb text is "$A$:" followed by the
     * JSON. It is stamped with milliseconds since the tracker's start time and written on the
     * dispatcher's worker, not the calling thread. If serialization fails, the failure is logged
     * and the event is lost.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final void logBreadcrumb(Bundle bundle, String str) {
        Object obj = this.target;
        if (obj != null) {
            try {
                String str2 = "$A$:" + eventToJson(bundle, str);
                BreadcrumbWriter breadcrumbWriter = (BreadcrumbWriter) obj;
                EventTracker eventTracker = breadcrumbWriter.tracker;
                eventTracker.getClass();
                long currentTimeMillis = System.currentTimeMillis() - eventTracker.startTime;
                EventDispatcher eventDispatcher = eventTracker.dispatcher;
                eventDispatcher.getClass();
                eventDispatcher.worker.post(new AnalyticsEvent(eventDispatcher, currentTimeMillis, str2));
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }
    */

    /**
     * A null state means there is no session yet, so numbering starts at id 1. Otherwise the
     * previous id is incremented, so sessionId 4 yields 5. Any previous status other than 0, 5, 6
     * or 7 throws InstallException(-1) instead of starting a new session. The new state carries
     * the holder's primary list and an empty second list.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final SessionState withResult(SessionState sessionState) {
        MultiRoleHolder multiRoleHolder = (MultiRoleHolder) this.target;
        if (sessionState != null) {
            int status = sessionState.status;
            if (status != 0 && status != 5 && status != 6 && status != 7) {
                throw new InstallException(-1);
            }
        }
        return SessionState.create(sessionState == null ? 1 : sessionState.sessionId + 1, 1, 0, 0L, 0L, (List) multiRoleHolder.primary, new ArrayList());
    }
    */

    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final void onValueChanged(int i) {
        CrossfadeDrawerLayout crossfadeDrawerLayout = (CrossfadeDrawerLayout) this.target;
        crossfadeDrawerLayout.applyCrossfade(i);
    }
    */

    /**
     * Collects each distinct root view of the registered sessions and visits them in ascending Z
     * order. A session counts only if its view is attached and shown, and neither the view nor any
     * ancestor has alpha 0.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final void applyToRootViews(View view, JSONObject state, ViewVisitor viewVisitor, boolean isRoot, boolean recursive) {
        // visible root views of all sessions, ordered by elevation
        ArrayList rootViews = new ArrayList();
        AdSessionRegistry sessionRegistry = AdSessionRegistry.instance;
        if (sessionRegistry != null) {
            Collection sessions = Collections.unmodifiableCollection(sessionRegistry.sessions);
            // Keyed by identity, so a root view shared by several sessions is visited once.
            IdentityHashMap identityHashMap = new IdentityHashMap(sessions.size() * 2 + 3);
            Iterator it = sessions.iterator();
            while (it.hasNext()) {
                AdSession adSession = (AdSession) it.next();
                View view2 = (View) adSession.viewRef.get();
                if (view2 != null && view2.isAttachedToWindow() && view2.isShown()) {
                    View view3 = view2;
                    while (true) {
                        if (view3 == null) {
                            View rootView = view2.getRootView();
                            if (rootView != null && !identityHashMap.containsKey(rootView)) {
                                identityHashMap.put(rootView, rootView);
                                // Insertion walks back past strictly higher Z values. This keeps
                                // the list sorted and keeps equal Z values in first-seen order.
                                // With Zs 0 and 2 present, a root at 1 lands between them.
                                float rootZ = rootView.getZ();
                                int size = rootViews.size();
                                while (size > 0 && ((View) rootViews.get(size - 1)).getZ() > rootZ) {
                                    size--;
                                }
                                rootViews.add(size, rootView);
                            }
                            break;
                        } else {
                            // a fully transparent ancestor hides the session's view
                            if (view3.getAlpha() == 0.0f) {
                                break;
                            }
                            ViewParent parent = view3.getParent();
                            view3 = parent instanceof View ? (View) parent : null;
                        }
                    }
                }
            }
        }
        // Each root is handed to the visitor with the target as the processor.
        Iterator it2 = rootViews.iterator();
        while (it2.hasNext()) {
            ((ViewTreeWalker) viewVisitor).visitView((View) it2.next(), (ViewStateProcessor) this.target, state, recursive);
        }
    }
    */

    /**
     * Converts the target Trace, and recursively each subtrace, into a proto. Duration runs from
     * the trace's start time to its end time.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    public final TraceMetricProto toProto() {
        TraceMetricProtoBuilder builder = TraceMetricProto.newBuilder();
        builder.setName(((Trace) this.target).name);
        builder.setClientStartTime(((Trace) this.target).startTime.micros);
        Trace trace = (Trace) this.target;
        builder.setDuration(trace.startTime.durationMicros(trace.endTime));
        for (TraceCounter counter : (Collection<TraceCounter>) ((Trace) this.target).counters.values()) {
            builder.putCounter(counter.count.get(), counter.name);
        }
        ArrayList arrayList = ((Trace) this.target).subtraces;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Each subtrace gets its own kind 15 delegate, so recursion depth equals subtrace
                // nesting depth.
                builder.addSubtrace(new MultiTypeDelegate((Trace) it.next(), 15).toProto());
            }
        }
        Map<String, String> attributes = ((Trace) this.target).getAttributes();
        // Every direct write to builder.instance is preceded by copyOnWrite.
        builder.copyOnWrite();
        TraceMetricProto.mutableCustomAttributes((TraceMetricProto) builder.instance).putAll(attributes);
        Trace sessionTrace = (Trace) this.target;
        List sessionList;
        // The session list is copied under its own lock, so a concurrent add cannot break
        // iteration. Null entries are dropped.
        synchronized (sessionTrace.sessions) {
            ArrayList nonNullSessions = new ArrayList();
            for (TraceSession traceSession : (List<TraceSession>) sessionTrace.sessions) {
                if (traceSession != null) {
                    nonNullSessions.add(traceSession);
                }
            }
            sessionList = Collections.unmodifiableList(nonNullSessions);
        }
        SessionProto[] sessionProtos = TraceSession.buildProtos(sessionList);
        // When buildProtos returns null, no perf sessions are attached.
        if (sessionProtos != null) {
            List sessionProtoList = Arrays.asList(sessionProtos);
            builder.copyOnWrite();
            TraceMetricProto.addPerfSessions((TraceMetricProto) builder.instance, sessionProtoList);
        }
        return (TraceMetricProto) builder.build();
    }
    */

    /**
     * Kind 0 serves ScrimInsetsFrameLayout and every other kind serves ScrimInsetsRelativeLayout.
     * Both store the system window insets in a lazily created Rect. Both return the insets with
     * system window insets consumed, so children see none of them.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat.Impl impl = insets.mImpl;
        switch (this.kind) {
            case 0:
                ScrimInsetsFrameLayout frameLayout = (ScrimInsetsFrameLayout) this.target;
                if (frameLayout.insets == null) {
                    frameLayout.insets = new Rect();
                }
                ((ScrimInsetsFrameLayout) this.target).insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                ((ScrimInsetsFrameLayout) this.target).onInsetsChanged(insets);
                ((ScrimInsetsFrameLayout) this.target).setWillNotDraw(impl.getSystemWindowInsets().equals(Insets.NONE) || ((ScrimInsetsFrameLayout) this.target).insetForeground == null);
                ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) this.target;
                ViewCompat.postInvalidateOnAnimation(scrimInsetsFrameLayout);
                return impl.consumeSystemWindowInsets();
            default:
                ScrimInsetsRelativeLayout relativeLayout = (ScrimInsetsRelativeLayout) this.target;
                if (relativeLayout.insets == null) {
                    relativeLayout.insets = new Rect();
                }
                ((ScrimInsetsRelativeLayout) this.target).insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                ScrimInsetsRelativeLayout drawLayout = (ScrimInsetsRelativeLayout) this.target;
                // Here only a missing foreground turns drawing off; zero insets still draw.
                drawLayout.setWillNotDraw(drawLayout.insetForeground == null);
                ScrimInsetsRelativeLayout scrimInsetsRelativeLayout = (ScrimInsetsRelativeLayout) this.target;
                ViewCompat.postInvalidateOnAnimation(scrimInsetsRelativeLayout);
                ((ScrimInsetsRelativeLayout) this.target).getClass();
                return impl.consumeSystemWindowInsets();
        }
    }
    */

    /**
     * Never returns null: a missing application throws NullPointerException instead.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final Object get() {
        Application application = ((AppModule) this.target).application;
        if (application != null) {
            return application;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    */

    /**
     * A null bitmap is ignored. Otherwise the thumbnail is set on the loader's track, and the
     * track is queued in a TrackDeleteTask with kind 1.
     */
    /* Left out: waits on thumbs.TrackThumbnailLoader and trackdb.TrackTaskQueueCompanion, not written yet; no kind the project builds reaches it.
    public final void applyBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Object track = ((TrackThumbnailLoader) this.target).track;
            ((Track) track).thumbnail = bitmap;
            TrackTaskQueueCompanion.enqueue(new TrackDeleteTask(new DbRecord[]{(Track) track}, 1));
            long j = ((Track) ((TrackThumbnailLoader) this.target).track).id;
        }
    }
    */

    /**
     * Fallback state with all four values zero.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final JSONObject toJsonDefault(View view) {
        return ViewStateJson.create(0, 0, 0, 0);
    }
    */

    /**
     * Returns true only for a kind 23 listener whose handleNavigationItem returns false. The tab
     * branch always returns false. With no listener set, nothing happens.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        boolean result = false;
        int position = 0;
        ((NavigationBarView) this.target).getClass();
        NavigationBarView.OnItemSelectedListener selectedListener = ((NavigationBarView) this.target).selectedListener;
        if (selectedListener != null) {
            Listener listener = (Listener) selectedListener;
            switch (listener.kind) {
                case 23:
                    NewStartupActivity startupActivity = (NewStartupActivity) listener.owner;
                    if (!startupActivity.handleNavigationItem(menuItem)) {
                        result = true;
                    }
                    break;
                default:
                    TrackListTabsFragment trackListTabsFragment = (TrackListTabsFragment) listener.owner;
                    // Unknown menu ids fall back to tab 0.
                    int itemId = menuItem.getItemId();
                    if (itemId == R.id.action_tracks_new) {
                        position = 0;
                    } else if (itemId == R.id.action_tracks_archived) {
                        position = 1;
                    } else if (itemId == R.id.action_tracks_deleted) {
                        position = 2;
                    } else if (itemId == R.id.action_tracks_info) {
                        position = 3;
                    } else {
                        position = 0;
                    }
                    try {
                        // The tab class needs an accessible no-argument constructor. Otherwise the
                        // error is logged and no fragment is shown.
                        Fragment fragment = (Fragment) ((Class) trackListTabsFragment.getTabs()[position].first).newInstance();
                        // Dialog tabs are shown with tag "BottomDialog" and leave the frame
                        // untouched.
                        if (fragment instanceof DialogFragment) {
                            ((DialogFragment) fragment).show(trackListTabsFragment.getChildFragmentManager(), "BottomDialog");
                        } else {
                            FragmentManager childFragmentManager = trackListTabsFragment.getChildFragmentManager();
                            Objects.requireNonNull(childFragmentManager);
                            BackStackRecord backStackRecord = new BackStackRecord(childFragmentManager);
                            backStackRecord.replace(R.id.frame_fragment, fragment, null);
                            // Each tab switch adds a back stack entry named after the fragment, so
                            // Back returns to the previous tab.
                            backStackRecord.addToBackStack(fragment.toString());
                            backStackRecord.mTransition = 4097;
                            backStackRecord.commitInternal(false);
                        }
                        // Every selection creates a fresh fragment, so the import callback must be
                        // set on each new TrackListFragment.
                        if (fragment instanceof TrackListFragment) {
                            if (Logger2.level() > 0) {
                                Logger2.debug("withOnDialog: set listener", null);
                            }
                            TrackListFragment trackListFragment = (TrackListFragment) fragment;
                            TrackImportCallback trackImportCallback = new TrackImportCallback(trackListTabsFragment, 0);
                            Objects.requireNonNull(trackListFragment);
                            trackListFragment.viewModelHelper = trackImportCallback;
                        }
                    } catch (InstantiationException e) {
                        if (Logger2.level() > 0) {
                            Logger2.error("loadFragment: can't load for position " + position, e);
                        }
                    } catch (IllegalAccessException e2) {
                        if (Logger2.level() > 0) {
                            Logger2.error("loadFragment: can't load for position " + position, e2);
                        }
                    }
                    break;
            }
        }
        return result;
    }
    */

    /**
     * Holds the dispatcher's lock, so concurrent crashes are handled one at a time. Blocks the
     * crashing thread until the worker finishes the report or the wait times out. Failures are
     * logged and never rethrown.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    public final void handleUncaughtException(CrashSettingsProvider settingsProvider, Thread thread, Throwable th) {
        synchronized (((EventDispatcher) this.target)) {
            Objects.toString(th);
            thread.getName();
            EventDispatcher eventDispatcher = (EventDispatcher) this.target;
            long currentTimeMillis = System.currentTimeMillis();
            Task task = eventDispatcher.worker.submit(new UncaughtExceptionCall(eventDispatcher, currentTimeMillis, th, thread, settingsProvider));
            try {
                TaskUtils.await(task);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }
    */

    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
    }
    */

    /**
     * Kind 9 builds on the target Uri; other kinds run the target RecaptchaAction.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final Object then(Task task) {
        Task resultTask;
        switch (this.kind) {
            case 9:
                Uri.Builder uriBuilder = ((Uri) this.target).buildUpon();
                if (task.isSuccessful()) {
                    OutlinedCalls.useResult(task.getResult());
                    throw null;
                }
                // On failure, the error is only logged and the Uri is returned without additions.
                Log.e("GenericIdpActivity", "Unexpected error getting App Check token: " + task.getException().getMessage());
                return uriBuilder.build();
            default:
                if (task.isSuccessful()) {
                    return ((RecaptchaTasksClient) task.getResult()).executeTask((RecaptchaAction) this.target);
                }
                Exception exception = task.getException();
                // A failed task must carry an exception.
                Checks.checkNotNull(exception);
                // A client-side reCAPTCHA error becomes a successful task, so the chain continues
                // instead of failing. Any other error is passed on as a failed task.
                if (exception instanceof RecaptchaClientException) {
                    if (Log.isLoggable("RecaptchaHandler", 4)) {
                        exception.getMessage();
                    }
                    resultTask = Tasks.forResult("");
                } else {
                    resultTask = Tasks.forException(exception);
                }
                return resultTask;
        }
    }
    */

    @Override
    public final String toString() {
        switch (this.kind) {
            // Kind 16 wraps a reflected Field and prints as that Field.
            case 16:
                return ((Field) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Reads one split-install-error element into the builder's module-to-error-code map. If an
     * attribute repeats, its last value wins. A later element for the same module replaces the
     * earlier code.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    @Override
    public final void parseErrorElement() throws IOException, XmlPullParserException {
        XmlPullParser xmlPullParser = ((SplitConfigXmlParser) this.target).parser;
        String moduleName = null;
        String errorCodeName = null;
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            if ("module".equals(xmlPullParser.getAttributeName(i))) {
                moduleName = xmlPullParser.getAttributeValue(i);
            }
            if ("errorCode".equals(xmlPullParser.getAttributeName(i))) {
                errorCodeName = xmlPullParser.getAttributeValue(i);
            }
        }
        // Both attributes are required. An unknown code name raises IllegalArgumentException, and
        // an unset map raises IllegalStateException.
        if (moduleName == null || errorCodeName == null) {
            throw new XmlPullParserException(String.format("'%s' element does not contain 'module'/'errorCode' attributes.", "split-install-error"), xmlPullParser, null);
        }
        Integer errorCode = (Integer) ErrorCodes.byName.get(errorCodeName);
        if (errorCode == null) {
            throw new IllegalArgumentException(errorCodeName.concat(" is unknown error."));
        }
        int errorCodeValue = errorCode;
        Map errorCodesByModule = (Map) ((SplitConfigXmlParser) this.target).builder.splitInstallErrorCodeByModule;
        if (errorCodesByModule == null) {
            throw new IllegalStateException("Property \"splitInstallErrorCodeByModule\" has not been set");
        }
        // After the code is recorded, the loop below stops at the first END_TAG (3). That tag is
        // this element's own only while the element has no child elements.
        errorCodesByModule.put(moduleName, Integer.valueOf(errorCodeValue));
        // skip to the end of the element
        while (xmlPullParser.next() != 3) {
        }
    }
    */

    /** The view type cache of kind 20 (a SparseArray), as EphemerisCallback reads it. */
    public final Object getValues() {
        return this.target;
    }

    /**
     * General form: kind picks the branch, and obj is what that branch casts target to.
     */
    public MultiTypeDelegate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Configures the behavior instead of storing it, so target stays null. The alpha fade start
     * and end fractions, 0.1 and 0.6, are clamped to [0, 1], and the swipe direction is set to 0.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    public MultiTypeDelegate(SwipeDismissBehavior swipeDismissBehavior) {
        this.kind = 3;
        Objects.requireNonNull(swipeDismissBehavior);
        float startDistance = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.alphaStartSwipeDistance = startDistance;
        float endDistance = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.alphaEndSwipeDistance = endDistance;
        swipeDismissBehavior.swipeDirection = 0;
    }
    */

    /**
     * Kind 11 leaves target null and kind 14 sets it null. Kind 20 creates a SparseArray. Kind 22
     * creates a GpxParser with every flag false and empty point, waypoint and text buffers. Any
     * other kind gets an empty Bundle.
     */
    public MultiTypeDelegate(int i) {
        this.kind = i;
        if (i != 11) {
            if (i == 14) {
                this.target = null;
                return;
            }
            if (i == 20) {
                this.target = new SparseArray<>();
                return;
            }
            if (i != 22) {
                this.target = new Bundle();
                return;
            }
            GpxParser gpxParser = new GpxParser();
            gpxParser.inGpx = false;
            gpxParser.inWaypoint = false;
            gpxParser.inName = false;
            gpxParser.inTime = false;
            gpxParser.inSrc = false;
            gpxParser.inTrackPoint = false;
            gpxParser.inElevation = false;
            gpxParser.inCourse = false;
            gpxParser.inSpeed = false;
            gpxParser.inSat = false;
            gpxParser.inDesc = false;
            gpxParser.trackPoints = new ArrayList<>();
            gpxParser.waypoints = new ArrayList<>();
            gpxParser.text = new StringBuilder();
            this.target = gpxParser;
        }
    }

    /**
     * Kind 10 pairs with the non-9 branch of then.
     */
    /* Left out: callback of a library (Firebase, reCAPTCHA, Play split install, materialize, material internals) merged in here; no kind the project builds reaches it.
    public MultiTypeDelegate(RecaptchaAction recaptchaAction) {
        this.kind = 10;
        this.target = recaptchaAction;
    }
    */
}
