package app.callbacks;

import app.startup.ActionIconClickListener;
import app.startup.StartupActions;
import app.startup.StartupCardsLoader;
import app.startup.StartupCardsViewModel;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import app.track.db.TrackRecordImpl;
import app.track.db.TrackConverters;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drarozo.android.fw.startup.StartupActivity;
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;
import com.drarozo.android.fw.ui.ToolbarFragmentActivity;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.calc.dof.FragmentDofStandard;
import com.drarozo.fotoapp.notification.FotoAppNotificationsActivity;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;
import com.drarozo.fotoapp.startup.MyPermissionsExplainedActivity;
import com.drarozo.fotoapp.tracking.EphemerisAlarmActivity;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;
import app.exposure3.CameraModel;
import app.exposure3.Camera2;
import app.exposure3.CameraListBase;
import app.exposure3.CameraLoader;
import app.exposure3.DefaultAperture;
import app.exposure3.ExposureHelper2;
import app.exposure3.ExposureModel2;
import app.exposure3.FlashMode;
import app.exposure3.FlashStore;
import app.exposure3.Placeholder;
import app.exposure3.FlashDefaults;
import app.exposure3.SelveRoStore;
import app.exposure3.PrintDefinition;
import androidx.core.view.ViewCompat;
import app.blog.CardListLoadCoroutine;
import app.blog.CardManager;
import app.startup2.StartupCardHost;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.camera.ResultType;
import app.dof2.DofController;
import app.camera.flash.FlashManualFragment;
import logging.Logger2;
import queries.QueryCallable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import threads.TaskThreadPool;
import app.track.db.ExecutorHelper;
import app.track.db.TrackRecord;
import app.track.db.TrackingDatabaseAccess;
import app.track.db.TaskExecutor;
import app.track.TrackStatus;
import android.os.VibrationEffect;
import app.viewmodel.StateLiveData;
import app.ads2.AdStatistics;
import app.ads2.SmaatoAdBase;
import app.purchase.PurchaseListFragment;
import app.exposure.UserEvController;
import app.core3.AppEnvironment;
import app.multi.MultiRoleHolder;
import billing.Inventory;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* Left out of the build: imports of the left-out parts; the imports in use stand above.
import app.startup.ActionIconClickListener;
import app.startup.StartupActions;
import app.startup.StartupCardsLoader;
import app.startup.StartupCardsViewModel;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;

import androidx.appcompat.widget.w3_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.h0_2;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drarozo.android.fw.startup.StartupActivity;
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;
import com.drarozo.android.fw.tracking.service.PhotoContentJob;
import com.drarozo.android.fw.ui.ToolbarFragmentActivity;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.calc.dof.FragmentDofStandard;
import com.drarozo.fotoapp.notification.FotoAppNotificationsActivity;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;
import com.drarozo.fotoapp.startup.MyPermissionsExplainedActivity;
import com.drarozo.fotoapp.tracking.EphemerisAlarmActivity;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.locks.ReentrantLock;

import app.exposure3.CameraModel;
import app.exposure3.Camera2;
import app.exposure3.CameraListBase;
import app.exposure3.CameraLoader;
import app.exposure3.DefaultAperture;
import app.exposure3.ExposureHelper2;
import app.exposure3.ExposureModel2;
import app.exposure3.FlashMode;
import app.exposure3.FlashStore;
import app.exposure3.Placeholder;
import app.exposure3.OutputModel;
import app.exposure3.SelveRoStore;
import app.exposure3.PrintDefinition;

import androidx.core.view.ViewCompat;

import app.blog.CardListLoadCoroutine;
import app.blog.CardManager;
import builtins.BuiltInTypes;
import cache.DiskCache;
import app.startup2.StartupCardHost;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.camera.ResultType;
import deeplinks.LinkData;
import app.dof2.DofController;
import app.camera.flash.FlashManualFragment;
import futures.SettableResult;
import invites.AppInvitation;
import links.PendingLinkData;
import listeners.ChangeListener;
import logging.Logger2;
import lookup.ModuleInfo;
import queries.QueryCallable;
import reflect.JavaClassModel;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import threads.TaskThreadPool;
import app.track.db.ExecutorHelper;
import app.track.db.TrackRecord;
import app.track.db.TrackingDatabaseAccess;
import tracking.TrackingExecutors;
import app.track.TrackStatus;
import types.TypeVariance;
import android.os.VibrationEffect;
import app.viewmodel.StateLiveData;
import app.ads2.AdStatistics;
import app.ads2.SmaatoAdBase;
import app.purchase.PurchaseListFragment;
import app.exposure.UserEvController;
import app.core3.AppEnvironment;
import app.multi.MultiRoleHolder;
import work.JobFuture;
import billing.Inventory;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
*/

/**
 * One Function1 whose behaviour is picked by kind; the type of target and of the argument both
 * depend on kind, and a kind paired with the wrong target type fails with ClassCastException.
 */
public final class DispatchFunction extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    public DispatchFunction(Object target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

/* Left out of the build: a library weak-listener registry (ChangeListener) check of kinds 3 and 4.
    /**
     * A cleared reference counts as a match; otherwise the referent must be the very same object
     * as target. Kind 3 compares against target as a ChangeListener, every other kind against
     * target as a Function2.
     */
/* (left out, continued)
    public final Boolean isReleasedOrTarget(WeakReference reference) {
        boolean result = true;
        switch (kind) {
            case 3: {
                Intrinsics.checkNotNullParameter(reference, "it");
                if (reference.get() != null) {
                  result &= reference.get() == (ChangeListener) target;
                }
                return result;
            }

            default: {
                Intrinsics.checkNotNullParameter(reference, "it");
                if (reference.get() != null) {
                    result &= reference.get() == (Function2) target;
                }
                return result;
            }
        }
    }

*/
    @Override
    public final Object invoke(Object obj) {
        Uri deepLink = null;
        Object result = null;
        // bind index for case 14, result flag for the method filter
        int i = 1;
        // Loop index over the status array in case 14.
        int position = 0;
        // Cases 3/4, 10/11, 19 to 23 and the onComplete, onDialogAction and launchActivity kinds
        // share helpers that switch on kind again.
        switch (kind) {
            case 0:
                onComplete((Throwable) obj);
                return Unit.INSTANCE;
/* Left out of the build: fragment transition internals (shared element names).
            case 1: {
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "entry");
                // True only when the view's name is among the names held in target.
                Iterable names = (Iterable) (Collection) target;
                View view = (View) entry.getValue();
                return CollectionsKt.contains(names, ViewCompat.getTransitionName(view));
            }
*/
            case 2:
                ((MediatorLiveData) target).setValue(obj);
                return Unit.INSTANCE;
/* Left out of the build: kinds 3 and 4 ran a library weak-listener registry (ChangeListener); see isReleasedOrTarget.
            case 3:
                Boolean ret = isReleasedOrTarget((WeakReference) obj);
                return ret;
            case 4:
                Boolean ret1 = isReleasedOrTarget((WeakReference) obj);
                return ret1;
*/
            case 5:
                onComplete((Throwable) obj);
                return Unit.INSTANCE;
/* Left out of the build: okhttp disk cache internals (write errors).
            case 6: {
                IOException exception = (IOException) obj;
                ((DiskCache) target).hasWriteErrors = true;
                return Unit.INSTANCE;
            }
*/
            case 7:
                onComplete((Throwable) obj);
                return Unit.INSTANCE;
            case 8:
                onDialogAction((MaterialDialog) obj);
                return Unit.INSTANCE;
            case 9: {
                Inventory inventory = (Inventory) obj;
                if (Logger2.level() > 0) {
                    Logger2.debug("onCreate - update purchases", (Throwable) null);
                }
                PurchaseListFragment fragment = (PurchaseListFragment) target;
                PurchaseListFragment.Companion companion = PurchaseListFragment.Companion;
                fragment.buildPurchaseItems(inventory);
                return Unit.INSTANCE;
            }
            case 10: {
                Activity activity = (Activity) obj;
                // Case 10 reaches the inner case 10; case 11 falls to default and returns target
                // itself as the ActivityOptions.
                switch (kind) {
                    case 10: {
                        ActionIconClickListener clickListener = (ActionIconClickListener) target;
                        if (activity != null) {
                            View iconView = clickListener.iconView;
                            if (iconView != null) {
                                // Stays null when the activity or the icon view is null, so the
                                // caller gets no transition options.
                                result = ActivityOptions.makeSceneTransitionAnimation(activity, iconView, "actionIcon");
                            }
                        } else {
                            clickListener.getClass();
                        }
                        break;
                    }
                    default:
                        result = (ActivityOptions) target;
                        break;
                }
                return result;
            }
            case 11: {
                Activity activity = (Activity) obj;
                switch (kind) {
                    case 10: {
                        ActionIconClickListener clickListener = (ActionIconClickListener) target;
                        if (activity != null) {
                            View iconView = clickListener.iconView;
                            if (iconView != null) {
                                result = ActivityOptions.makeSceneTransitionAnimation(activity, iconView, "actionIcon");
                            }
                        } else {
                            clickListener.getClass();
                        }
                        break;
                    }
                    default:
                        result = (ActivityOptions) target;
                        break;
                }
                return result;
            }
/* Left out of the build: Firebase Dynamic Links / App Invite success listener (not served); StartupActivity reads the deep link from its intent data instead.
            case 12: {
                PendingLinkData pendingLink = (PendingLinkData) obj;
                // Nothing happens for a null pending link, a missing link data or a null link
                // string; the activity is told only when a Uri was parsed.
                if (pendingLink != null) {
                    LinkData linkData = pendingLink.linkData;
                    if (linkData != null) {
                        String link = linkData.deepLink;
                        if (link != null) {
                            deepLink = Uri.parse(link);
                            result = deepLink;
                        }
                    }

                    if (result != null) {
                        StartupActivity activity = (StartupActivity) target;
                        AppInvitation invite = AppInvitation.getInvitation(pendingLink);
                        if (invite != null) {
                            invite.getInvitationId();
                        }
                        activity.onDeepLinkReceived(deepLink);
                    }
                }
                return Unit.INSTANCE;
            }
*/
            case 13: {
                Boolean ready = (Boolean) obj;
                // Only an explicit TRUE resumes the executor; FALSE or null leaves it paused.
                if (Intrinsics.areEqual(Boolean.TRUE, ready)) {
                    if (Logger2.level() > 0) {
                        Logger2.debug("database ready, resume executor now", (Throwable) null);
                    }
                    ((ExecutorHelper) target).getClass();
                    TaskThreadPool executor = TaskExecutor.executor;
                    ReentrantLock pauseLock = executor.pauseLock;
                    // The flag is cleared and the waiters are woken under the same lock, because
                    // signalAll on a Condition needs its lock held and waiting threads re-check
                    // paused after they wake.
                    pauseLock.lock();
                    try {
                        executor.paused = false;
                        executor.unpaused.signalAll();
                    } finally {
                        pauseLock.unlock();
                    }
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Boolean booleanValue = (Boolean) obj;
                LiveData data;
                // Anything but TRUE yields a LiveData holding null and runs no query.
                if (!Intrinsics.areEqual(Boolean.TRUE, booleanValue)) {
                    StateLiveData.Companion.getClass();
                    data = new StateLiveData();
                    ((StateLiveData) data).setValue(null);
                } else {
                    TrackingDatabase.Companion.getClass();
                    TrackRecord trackDao = TrackingDatabaseAccess.getDatabase().getLocationDao();
                    TrackStatus[] statuses = (TrackStatus[]) target;
                    TrackStatus[] statusesCopy = Arrays.copyOf(statuses, statuses.length);
                    TrackRecordImpl daoImpl = (TrackRecordImpl) trackDao;
                    daoImpl.getClass();
                    StringBuilder builder = new StringBuilder();
                    // One placeholder per status. With 3 statuses, values are bound at 1, 2 and 3,
                    // since bind indices start at 1.
                    builder.append("SELECT COUNT(*) AS status_count, status FROM track WHERE status in ( ");
                    int length = statusesCopy.length;
                    StringUtil.appendPlaceholders(builder, length);
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(" ) GROUP BY status").toString(), length);
                    int count = statusesCopy.length;
                    for (; position < count; position++) {
                        TrackStatus status = statusesCopy[position];
                        daoImpl.c.getClass();
                        Integer code = TrackConverters.statusToCode(status);
                        // A status with no code is bound as SQL NULL, and `status IN (NULL)` never
                        // matches a row, so such a status adds nothing to the counts.
                        if (code == null) {
                            query.bindNull(i);
                        } else {
                            query.bindLong(i, code.intValue());
                        }
                        i++;
                    }
                    // The array names the table the query reads.
                    data = daoImpl.a.getInvalidationTracker().createLiveData(new String[]{"track"}, new QueryCallable(5, daoImpl, query));
                }
                return data;
            }
            case 15:
                onComplete((Throwable) obj);
                return Unit.INSTANCE;
            case 16:
                launchActivity((Context) obj);
                return Unit.INSTANCE;
            case 17:
                onDialogAction((MaterialDialog) obj);
                return Unit.INSTANCE;
            case 18: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "view");
                FragmentDofStandard fragmentDofStandard = (FragmentDofStandard) target;
                // The hyperfocal distance becomes the focus distance, kept in the fragment's
                // current distance unit setting.
                double hyperfocal = ((DofController) fragmentDofStandard.getDofData()).computeHyperfocal();
                ((DofController) fragmentDofStandard.getDofData()).setFocusDistance(hyperfocal, fragmentDofStandard.dofRepository);
                Context applicationContext = fragmentDofStandard.requireActivity().getApplicationContext();
                if (applicationContext != null) {
                    Vibrator vibrator = (Vibrator) applicationContext.getSystemService("vibrator");
                    // API 26 and above take a one-shot effect and older versions the plain
                    // duration call; both buzz for 200 ms. A missing vibrator is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (vibrator != null) {
                            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                        }
                    } else if (vibrator != null) {
                        vibrator.vibrate(200);
                    }
                }

                View focusDistanceView = view.findViewById(R.id.editText_focusDistance);
                if (focusDistanceView != null) {
                    // A 1000 ms fade-in marks the changed field, if the view holds it.
                    YoYo.with(Techniques.FadeIn).duration(1000L).playOn(focusDistanceView);
                }
                return Unit.INSTANCE;
            }
            case 19:
                onSelected(((Number) obj).intValue());
                return Unit.INSTANCE;
            case 20:
                onSelected(((Number) obj).intValue());
                return Unit.INSTANCE;
            case 21:
                onSelected(((Number) obj).intValue());
                return Unit.INSTANCE;
            case 22:
                onSelected(((Number) obj).intValue());
                return Unit.INSTANCE;
            case 23:
                onSelected(((Number) obj).intValue());
                return Unit.INSTANCE;
            case 24: {
                List list = (List) obj;

                if (Logger2.level() > 0) {
                    Logger2.debug("requestLoad: CONFIG Change, list=" + list, (Throwable) null);
                }

                CardManager cardManager = (CardManager) target;
                BuildersKt.launch(cardManager.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new CardListLoadCoroutine(list, cardManager).load(continuation));
                return Unit.INSTANCE;
            }
            case 25: {
                Intrinsics.checkNotNullParameter((Collection) obj, "it");

                if (Logger2.level() > 0) {
                    Logger2.debug("cardsList: transform", (Throwable) null);
                }

                FotoAppStartupActivity activity = (FotoAppStartupActivity) target;
                FotoAppStartupActivity.Companion companion = FotoAppStartupActivity.Companion;
                StartupCardsViewModel viewModel = activity.startupCardsListViewModel;
                // The view model must be set before this runs; otherwise this throws.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("startupCardsListViewModel");
                    throw null;
                }
                StartupCardHost cardHost = activity.blogPostCardController;
                Intrinsics.checkNotNullParameter(cardHost, "populator");
                Context context = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "context.applicationContext");
                viewModel.context = context;
                viewModel.populator = cardHost;
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                StartupCardsLoader startupCards = new StartupCardsLoader(viewModel);
                BuildersKt.launch(viewModel.scope, dispatcher, CoroutineStart.DEFAULT, (scope, continuation) -> {
                    startupCards.load();
                    return Unit.INSTANCE;
                });
                // Returned at once; the background load started above fills it later.
                return viewModel.cardsLiveData;
            }
            default:
                launchActivity((Context) obj);
                return Unit.INSTANCE;
/* Left out of the build: kinds 27, 28 and the rest ran kotlin collections and kotlin-reflect internals.
            case 27: {
                // Identity check: a collection that holds itself prints "(this Collection)"
                // instead of recursing into its own toString.
                boolean isSelf = obj == (AbstractCollection) target;
                String text = isSelf ? "(this Collection)" : String.valueOf(obj);
                return text;
            }
            case 28: {
                ModuleInfo module = (ModuleInfo) obj;
                Intrinsics.checkNotNullParameter(module, "module");
                BuiltInTypes builtIns = module.builtIns();
                TypeVariance variance = TypeVariance.INVARIANT;
                // Array type of target's element type, built from the module's own built-ins.
                return builtIns.arrayType(((BuiltInTypes) target).elementType());
            }
            default: {
                // True unless the method is synthetic, or target is an enum and the method is the
                // generated values() with no parameters or valueOf(String).
                Method method = (Method) obj;
                if (!method.isSynthetic()) {
                    if (((JavaClassModel) target).klass.isEnum()) {
                        String methodName = method.getName();
                        if (Intrinsics.areEqual(methodName, "values")) {
                            Class[] methodTypes = method.getParameterTypes();
                            Intrinsics.checkNotNullExpressionValue(methodTypes, "method.parameterTypes");
                            if (methodTypes.length == 0) {
                                i = 0;
                            }
                        } else if (Intrinsics.areEqual(methodName, "valueOf")
                                && Arrays.equals(method.getParameterTypes(), new Class[]{String.class})) {
                            i = 0;
                        }
                    }
                } else {
                    i = 0;
                }
                return i != 0;
            }
*/
        }
    }

    /**
     * Kind 16 marks notifications opened, then shows them; every other kind opens the ephemeris
     * alarm screen.
     */
    public final void launchActivity(Context context) {
        switch (kind) {
            case 16: {
                Intrinsics.checkNotNullParameter(context, "context");

                ((ToolbarFragmentActivity) target).onNotificationsOpened();
                Intent intent = new Intent(context, FotoAppNotificationsActivity.class);

                context.startActivity(intent);
                break;
            }

            default: {
                Intrinsics.checkNotNullParameter(context, "context");

                StartupActions startupActions = StartupActions.INSTANCE;
                Context fragmentContext = ((FragmentEphemeris) target).requireContext();
                Intrinsics.checkNotNullExpressionValue(fragmentContext, "requireContext()");
                Intent intent = StartupActions.createIntent(0, fragmentContext, EphemerisAlarmActivity.class);

                context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Kind 0 releases a card path, 5 completes a job future, 7 reloads an interstitial, any other
     * kind finishes the photo content job.
     */
    public final void onComplete(Throwable throwable) {
        switch (kind) {
/* Left out of the build: datastore internals (releasing the file of a closed DataStore).
            case 0: {
                // A failure is recorded only when one was passed. The path is removed either way,
                // under pathsLock, because activePaths is shared.
                if (throwable != null) {
                    ((CardDecoration) target).state.update(new FinalFailure(throwable));
                }

                Object lock = CardDecoration.pathsLock;
                CardDecoration desktopWindowDecoration = (CardDecoration) target;
                synchronized (lock) {
                    CardDecoration.activePaths.remove(desktopWindowDecoration.getFile().getAbsolutePath());
                }
                break;
            }
*/
/* Left out of the build: WorkManager (CoroutineWorker future) internals.
            case 5:
                // Normal completion requires the future to be done already; otherwise this throws
                // IllegalArgumentException.
                if (throwable == null) {
                    if (!((JobFuture) target).future.isDone()) {
                        String message = "Failed requirement.";
                        throw new IllegalArgumentException(message.toString());
                    }
                } else if (throwable instanceof CancellationException) {
                    ((JobFuture) target).future.cancel(true);
                } else {
                    SettableResult completer = ((JobFuture) target).future;
                    // One wrapper level is stripped. If the throwable wraps an IOException, the
                    // future fails with that IOException; a throwable with no cause is used as is.
                    Throwable cause = throwable.getCause();

                    if (cause == null) {
                        cause = throwable;
                    }
                    completer.setException(cause);
                }
                break;
*/
            case 7:
                if (Logger2.level() > 0) {
                    Logger2.debug("onInterstitialClosed: request new load", (Throwable) null);
                }

                SmaatoAdBase smaatoAdBase = (SmaatoAdBase) target;
                AdStatistics adStatistics = SmaatoAdBase.Companion;
                // Closing an interstitial at once asks for the next one.
                smaatoAdBase.requestInterstitial();
                break;
/* Left out of the build: the photo content job now finishes its own runs (its completion handler posts jobRunnable; its fields are private).
            default:
                if (Logger2.level() > 0) {
                    Logger2.debug("launch process photoContentJob: completed, cause = " + throwable, (Throwable) null);
                }
                // Below API 24 this only logs.
                if (Build.VERSION.SDK_INT >= 24) {
                    PhotoContentJob photoContentJob = (PhotoContentJob) target;
                    JobParameters jobParameters = photoContentJob.params;
                    if (jobParameters != null) {
                        // Passing false for wantsReschedule tells JobScheduler not to retry this
                        // run.
                        photoContentJob.jobFinished(jobParameters, false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mRunningParams");
                        throw null;
                    }
                    Handler handler = photoContentJob.handler;
                    if (handler != null) {
                        // The job runnable is posted again after finishing. Either field unset
                        // throws instead.
                        handler.post(photoContentJob.jobRunnable);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mHandler");
                        throw null;
                    }
                }
                break;
*/
        }
    }

    /**
     * The dialog is not used beyond the null check. Kind 8 opens the permissions explanation from
     * the primary activity; other kinds open the settings editor.
     */
    public final void onDialogAction(MaterialDialog alertDialogBuilder) {
        switch (kind) {
            case 8:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "it");
                MultiRoleHolder multiRoleHolder = (MultiRoleHolder) target;
                // The app environment must be set before the screen may open; otherwise this
                // throws.
                if ((AppEnvironment) multiRoleHolder.secondary == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appEnvironment");
                    throw null;
                } else {
                    Context context = (Activity) multiRoleHolder.primary;
                    Intrinsics.checkNotNullParameter(context, "context");

                    MyPermissionsExplainedActivity.Companion.getClass();

                    Intent intent = StartupActions.createIntent(0, context, MyPermissionsExplainedActivity.class);

                    context.startActivity(intent);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "dialog");
                UserEvController.openNewSettingsEditor((UserEvController) target);
                break;
        }
    }

    /**
     * Kind 19 applies the film speed of the camera at index i. Kinds 20 to 23 act only on index 0,
     * which resets the list to its defaults.
     */
    public final void onSelected(int i) {
        switch (kind) {
            case 19: {
                ExposureModel2 exposureModel2 = DefaultAperture.INSTANCE;
                CameraModel cameraModel = (CameraModel) FlashDefaults.INSTANCE.getItemAt(i);
                ResultType dataContext = ((FlashManualFragment) target).myDataContext;
                if (dataContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myDataContext");
                    throw null;
                }
                exposureModel2.setFilmSpeed(cameraModel, dataContext);
                break;
            }

            case 20:
                if (i == 0) {
                    if (Logger2.level() > 0) {
                        Logger2.info("Load default values", (Throwable) null);
                    }

                    CameraListBase cameraListBase = (CameraListBase) target;
                    CameraLoader cameraLoader = CameraListBase.Companion;
                    cameraListBase.refreshCount(cameraListBase.getContext());
                    CameraListBase.Companion.getClass();
                    // After the reset, full frame becomes the selection so that it matches the
                    // restored list.
                    Camera2 camera2 = (Camera2) CameraListBase.FULL_FRAME.getValue();
                    cameraListBase.setActiveItem(camera2);
                }
                break;

            case 21:
                if (i == 0) {
                    FlashMode flashMode = (FlashMode) target;
                    FlashMode.Companion levelKey = FlashMode.Companion;
                    flashMode.refreshCount(flashMode.getContext());
                }
                break;

            case 22:
                if (i == 0) {
                    FlashStore flashStore = (FlashStore) target;
                    ExposureHelper2 exposureHelper2 = FlashStore.Companion;
                    flashStore.refreshCount(flashStore.getContext());
                }
                break;

            default:
                if (i == 0) {
                    SelveRoStore printStore = (SelveRoStore) target;
                    Placeholder modeLoader = SelveRoStore.Companion;
                    printStore.refreshCount(printStore.getContext());
                    SelveRoStore.Companion.getClass();
                    // After the reset, the default print definition becomes the selection.
                    PrintDefinition selveRo = (PrintDefinition) SelveRoStore.defaultSelveRo.getValue();
                    printStore.setActiveItem(selveRo);
                }
                break;
        }
    }
}
