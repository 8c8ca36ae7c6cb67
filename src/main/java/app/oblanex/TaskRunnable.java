/*
 * A single Runnable that switches on an integer kind to run one of many small jobs, with the
 * target and payload fields as its two operands. The jobs are pack cleanup, split-store removal,
 * install-state notification, task listener callbacks, WebView loading and destruction, billing
 * purchase queries, picker and page-indicator updates, and channel messaging. A default branch
 * drains a LimitedRunner's queue. Constructors fix the kind either explicitly or by implication (9
 * loads a URL, 10 destroys a WebView). The two generic constructors take their object arguments in
 * opposite order, so callers must match the order each one expects.
 */
package app.oblanex;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.f_2;

import async.InviteState;
import billing.BillingReadyListener;
import billing.InitBillingCoroutine;
import billing.Inventory;
import billing.PurchaseManager;
import billingapi.BillingConnection;
import billingapi.BillingOutcome;
import billingapi.BillingOutcomes;
import billingapi.QueryTask;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.firebase.auth.FirebaseAuth;
import com.drarozo.android.fw.durationpicker.duration.DurationRadialPickerLayout;
import com.drarozo.fw.datetimepicker.time.RadialPickerLayout;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.TabPageIndicator;
import databinding.FixedLensDetailsBinding;
import dispatch.LimitedRunner;
import events.Channel;
import events.Message;
import app.purchase.PurchaseDetailCompanion;
import app.purchase.PurchaseDetailFragment;
import registry.ListenerRegistry;
import kotlin.jvm.internal.Intrinsics;
import splitcompat.SplitStore;
import splitinstall.InstallState;
import splitinstall.LocalInstaller;
import splitinstall.StateNotifier;
import app.multi.MultiRoleHolder;
import tracking.EventTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 17 each have a case in run; any other value falls through to the default
     * queue-draining loop.
     */
    public final int kind;
    /**
     * Not final because the default branch replaces it with each task it pulls from the queue.
     */
    public Object target;
    public final Object payload;

    /**
     * Argument order here is kind, target, payload.
     */
    public TaskRunnable(int i, Object obj, Object obj2) {
        kind = i;
        target = obj;
        payload = obj2;
    }

    /**
     * Checks and calls the listener while holding the entry's lock, so the null check and the call
     * are atomic with respect to other code synchronizing on that lock.
     */
    private final void notifyListener() {
        synchronized (((tasks.ListenerEntry) payload).lock) {
            if (((tasks.ListenerEntry) payload).listener != null) {
                ((support.Reporter) ((tasks.ListenerEntry) payload).listener).onComplete();
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PackPromoter packPromoter = (PackPromoter) target;
                LevelKeyTwo layerKey = (LevelKeyTwo) payload;
                packPromoter.getClass();
                String str = (String) layerKey.packName;
                long j = layerKey.version;
                // Removes stale copies at the promotion's target slot for this pack and version,
                // after the rename has already succeeded.
                packPromoter.packStorage.deleteStale(layerKey.targetIndex, j, str);
                return;
            case 1:
                try {
                    SplitStore store = (SplitStore) payload;
                    Set set = (Set) target;
                    AtomicReference atomicReference = SplitStore.instance;
                    store.removeSplits(set);
                    return;
                } catch (Exception e) {
                    // A failure is only logged; run returns normally, so the executor never sees
                    // the exception.
                    Log.e("SplitCompat", "Failed to remove from splitcompat storage split that is already installed", e);
                    return;
                }
            case 2:
                ListenerRegistry listenerRegistry = (ListenerRegistry) target;
                InstallState state = (InstallState) payload;
                // Both listener sets receive the same state object, the registry's own listeners
                // first and the global ones second.
                listenerRegistry.listeners.notifyListeners(state);
                listenerRegistry.globalListeners.notifyListeners(state);
                return;
            case 3:
                LocalInstaller installer = (LocalInstaller) payload;
                StateNotifier notifier = installer.notifier;
                MultiRoleHolder multiRoleHolder = (MultiRoleHolder) target;
                List list = (List) multiRoleHolder.primary;
                List languages = LocalInstaller.languagesOf((List) multiRoleHolder.secondary);
                // Builds a synthetic install-state bundle with session id 0, status 5, error code
                // 0 and zero byte counts. Module names and languages are added only when
                // non-empty, so a missing key means an empty list.
                Bundle bundle = new Bundle();
                bundle.putInt("session_id", 0);
                bundle.putInt("status", 5);
                bundle.putInt("error_code", 0);
                if (!list.isEmpty()) {
                    bundle.putStringArrayList("module_names", new ArrayList(list));
                }
                if (!languages.isEmpty()) {
                    bundle.putStringArrayList("languages", new ArrayList(languages));
                }
                bundle.putLong("total_bytes_to_download", 0);
                bundle.putLong("bytes_downloaded", 0);
                notifier.post(InstallState.fromBundle(bundle));
                return;
            case 4:
                notifyListener();
                return;
            case 5:
                reportFailure();
                return;
            case 6:
                // Same locking pattern as notifyListener, but hands the task's result to a success
                // listener.
                synchronized (((tasks.ListenerEntry) payload).lock) {
                    if (((tasks.ListenerEntry) payload).listener != null) {
                        ((tasks.SuccessListener) ((tasks.ListenerEntry) payload).listener).onSuccess(((results.TaskResult) target).getResult());
                    }
                }
                return;
            case 7:
                Iterator it = ((FirebaseAuth) target).c.iterator();
                if (it.hasNext()) {
                    Intrinsics.checkNotNull(it.next());
                    throw null;
                }
                Iterator it2 = ((FirebaseAuth) target).b.iterator();
                if (it2.hasNext()) {
                    Intrinsics.checkNotNull(it2.next());
                    throw null;
                }
                return;
            case 8:
                EventTracker.track((EventTracker) payload, (FixedLensDetailsBinding) target);
                return;
            case 9:
                ((WebView) target).loadUrl((String) payload);
                return;
            case 10:
                ((WebView) target).destroy();
                return;
            case 11:
                // Queries the two product types in turn, each with its own listener. Each query
                // first checks that the client is ready, then submits with a 30000 ms timeout;
                // every path that cannot submit reports its outcome and delivers it to the
                // listener at once.
                for (String type : new String[]{"inapp", "subs"}) {
                    PurchaseManager purchaseManager = (PurchaseManager) payload;
                    BillingConnection billingClient = purchaseManager.mBillingClient;
                    if (billingClient == null) {
                        // An uninitialized billing client throws here, which aborts the loop
                        // before the second type is queried.
                        Intrinsics.throwUninitializedPropertyAccessException("mBillingClient");
                        throw null;
                    }
                    f_2 listener = new f_2(10, type, purchaseManager);
                    if (!billingClient.isReady()) {
                        billingClient.reporter.report(events.CursorUtils.build(2, 9, BillingOutcomes.NOT_CONNECTED));
                        listener.c(BillingOutcomes.NOT_CONNECTED, zzu.zzk());
                    } else if (TextUtils.isEmpty(type)) {
                        zzb.zzj("BillingClient", "Please provide a valid product type.");
                        billingClient.reporter.report(events.CursorUtils.build(50, 9, BillingOutcomes.EMPTY_PRODUCT_TYPE));
                        listener.c(BillingOutcomes.EMPTY_PRODUCT_TYPE, zzu.zzk());
                    } else if (billingClient.submit(new QueryTask(billingClient, type, listener, 3), 30000L, new android.support.v4.media.g_2(billingClient, listener, 18), billingClient.getHandler()) == null) {
                        BillingOutcome result = billingClient.currentResult();
                        billingClient.reporter.report(events.CursorUtils.build(25, 9, result));
                        listener.c(result, zzu.zzk());
                    }
                }
                // Runs right after both queries are submitted, not after they finish, since their
                // answers arrive through the per-type listeners. Mode 0 launches the billing-init
                // coroutine on the manager's scope; any other mode refreshes the purchase detail
                // fragment's UI.
                BillingReadyListener readyListener = (BillingReadyListener) target;
                if (readyListener != null) {
                    Inventory inventory = ((PurchaseManager) payload).inventory;
                    listeners.LightListener lightListener = (listeners.LightListener) readyListener;
                    switch (lightListener.mode) {
                        case 0:
                            PurchaseManager purchaseManager2 = (PurchaseManager) lightListener.owner;
                            InviteState.launch(purchaseManager2.scope, null, new InitBillingCoroutine(purchaseManager2, null), 3);
                            return;
                        default:
                            PurchaseDetailFragment purchaseDetailFragment = (PurchaseDetailFragment) lightListener.owner;
                            View view = purchaseDetailFragment.getView();
                            PurchaseDetailCompanion companion = PurchaseDetailFragment.Companion;
                            purchaseDetailFragment.updateUi(view);
                            return;
                    }
                }
                return;
            case 12:
                DurationRadialPickerLayout durationRadialPickerLayout = (DurationRadialPickerLayout) payload;
                durationRadialPickerLayout.V = true;
                // The Boolean array held in target supplies its first element as an argument. The
                // recomputed value is then reported to the dialog together with the item currently
                // showing.
                durationRadialPickerLayout.c = durationRadialPickerLayout.b(durationRadialPickerLayout.W, ((Boolean[]) target)[0], false, true);
                ((timeformat.DurationPickerDialog) durationRadialPickerLayout.e).onDurationSelected(durationRadialPickerLayout.getCurrentItemShowing(), false, durationRadialPickerLayout.c);
                return;
            case 13:
                RadialPickerLayout radialPickerLayout = (RadialPickerLayout) payload;
                radialPickerLayout.U = true;
                // Same steps as the duration picker case, applied to the time picker and its
                // dialog.
                radialPickerLayout.c = radialPickerLayout.b(radialPickerLayout.W, ((Boolean[]) target)[0], false, true);
                ((timepicker.TimeDialog) radialPickerLayout.e).onValueSelected(radialPickerLayout.getCurrentItemShowing(), false, radialPickerLayout.c);
                return;
            case 14:
                ((IconPageIndicator) payload).smoothScrollTo(((View) target).getLeft() - (((IconPageIndicator) payload).getWidth() - ((View) target).getWidth()) / 2, 0);
                ((IconPageIndicator) payload).mIconSelector = null;
                return;
            case 15:
                ((TabPageIndicator) payload).smoothScrollTo(((View) target).getLeft() - (((TabPageIndicator) payload).getWidth() - ((View) target).getWidth()) / 2, 0);
                ((TabPageIndicator) payload).mTabSelector = null;
                return;
            case 16:
                ((Channel) payload).send((Message) target);
                return;
            case 17:
                ((Channel) target).schedule((threading.Task) payload);
                return;
            default:
                int i = 0;
                while (true) {
                    try {
                        ((Runnable) target).run();
                    } catch (Throwable th) {
                        // Any Throwable from a task goes to the error handler, so one failing task
                        // does not stop the loop from draining the rest of the queue.
                        errors.ErrorHandler.handle(runtime.EmptyContext.INSTANCE, th);
                    }
                    AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = LimitedRunner.WORKER_COUNT;
                    // A null from nextTask means the queue is empty and this worker ends.
                    Runnable next = ((LimitedRunner) payload).nextTask();
                    if (next != null) {
                        // Storing the next task in target means that if this runnable is
                        // re-dispatched, it resumes by running that task first.
                        target = next;
                        i++;
                        // After 16 tasks in a row, hand the worker back to the dispatcher if it asks for it
                        if (i >= 16) {
                            if (((LimitedRunner) payload).dispatcher.isDispatchNeeded()) {
                                ((LimitedRunner) payload).dispatcher.dispatch((LimitedRunner) payload, this);
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                }
        }
    }

    /**
     * Kind 9: running it loads the given URL string into the WebView.
     */
    public TaskRunnable(WebView webView, String str) {
        kind = 9;
        target = webView;
        payload = str;
    }

    /**
     * Kind 10: keeps the web content as payload and its WebView as target, which case 10 destroys.
     */
    public TaskRunnable(onboarding.WebContent webContent) {
        kind = 10;
        payload = webContent;
        target = webContent.webView;
    }

    /**
     * Mirrors notifyListener under the same lock, but passes the task's exception to a failure
     * listener.
     */
    private final void reportFailure() {
        synchronized (((tasks.ListenerEntry) payload).lock) {
            if (((tasks.ListenerEntry) payload).listener != null) {
                ((tasks.FailureListener) ((tasks.ListenerEntry) payload).listener).onFailure(((results.TaskResult) target).getException());
            }
        }
    }

    /**
     * Argument order here is payload, target, kind, which is the reverse of the first
     * constructor's object arguments.
     */
    public TaskRunnable(Object obj, Object obj2, int i) {
        kind = i;
        payload = obj;
        target = obj2;
    }
}
