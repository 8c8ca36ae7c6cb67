/*
 * Handles clicks on the debug screen's controls, with one listener instance per control and
 * actionId choosing which action runs. Most actions reset app state by clearing or editing named
 * SharedPreferences files in private mode (mode 0). They commit with apply, so the write happens
 * asynchronously, and then confirm with a toast. Others start work directly: launching a blog
 * check coroutine, triggering the blog notifier, changing reward points, starting onboarding,
 * forcing a logged exception or a crash, or flushing the blog post disk cache. Several actions
 * read checkbox states through the activity's view binding, so they require that binding to be
 * non-null when clicked.
 */
package debugpanel;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import app.blog.BlogPostCache;
import app.blog.CardManager;
import app.blog2.BlogCheckCoroutine;
import app.blog2.BlogConfig;
import app.blog2.BlogNotifier;
import app.cards.BlogPostCard;
import app.cards.PermissionsExplainedCard;
import app.cards.UsageInfoCard;
import app.diskcache.DiskCacheWrapper;
import app.diskcache.FlushCacheAction;
import app.exposure3.FlashStore;
import app.help3.AppVersionInfo;
import app.help3.GotItDialogs;
import app.notes.NotificationStore;
import app.prefs2.OnboardingPrefs;
import app.reward.Wallet;
import app.terms.TermsCompanion;
import app.ui.UiUtils;

import async.CheckScope;
import async.DefaultDispatchers;
import async.IoDispatchers;

import billing.SkuExpiryCache;

import builders.CoroutineBuilders;

import com.drarozo.android.fw.help.blog.BlogCheckWorker;
import com.drarozo.android.fw.onboarding.OnboardingActivity;
import com.drarozo.android.fw.terms.TermsActivity;
import com.drarozo.fotoapp.debug.DebugSupportActivity;

import databinding.DebugSupportBinding;

import dialog.RatingDialog;

import dispatch.Dispatcher;

import logging.Logger2;

import android.preference.PreferenceManager;

import runtime.Awaitable;
import kotlin.jvm.internal.Intrinsics;

import scope.Comparisons;

import widget.ApertureSpinner;

public final class DebugMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick. Values 0 to 15 each have their own action, and every
     * other value falls to the flash-clearing default.
     */
    public final int actionId;
    public final DebugSupportActivity activity;

    public DebugMenuClickListener(DebugSupportActivity debugSupportActivity, int actionId) {
        this.actionId = actionId;
        this.activity = debugSupportActivity;
    }

    /**
     * Every branch first checks the activity reference for null and then acts; the clicked view
     * argument is not read by any branch.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DebugSupportActivity activity = this.activity;
        switch (this.actionId) {
            case 0: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                UiUtils.showToastMessage(activity, "Force Timber Exception now");
                Exception exception = new Exception("Timber Test Exception");
                // The test exception is logged only when the logger level is above 0, but the
                // toast before it is shown either way.
                if (Logger2.level() > 0) {
                    Logger2.error("A Test Exception", exception);
                }
                return;
            }
            case 1: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BlogCheckWorker.Companion.getClass();
                ApertureSpinner spinner = new ApertureSpinner(activity, 15);
                CheckScope dispatcher = (CheckScope) spinner.dispatcher;
                Dispatcher io = IoDispatchers.io;
                // Launches the blog check on a scope that combines the spinner's dispatcher with
                // the IO dispatcher, then returns at once. As a result, the toast below appears
                // before the check finishes.
                CoroutineBuilders.launch(Comparisons.scopeOf(((Awaitable) dispatcher).plus(io)), null, new BlogCheckCoroutine(spinner, null), 3);
                UiUtils.showToastMessage(activity, "Called");
                return;
            }
            case 2: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Wallet wallet = Wallet.instance;
                // When no Wallet instance exists the click does nothing, not even a toast.
                if (wallet != null) {
                    wallet.addPoints(1);
                    // The toast reads wallet.points after the change, so it shows the new total;
                    // for example, 4 points becomes "now 5 points".
                    UiUtils.showToastMessage(activity, "Reward point added, now " + wallet.points + " points");
                }
                return;
            }
            case 3: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Wallet wallet = Wallet.instance;
                if (wallet != null) {
                    wallet.removePoints(1);
                    UiUtils.showToastMessage(activity, "Reward point removed, now " + wallet.points + " points");
                }
                return;
            }
            case 4: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                OnboardingPrefs onboarding = OnboardingActivity.Companion;
                DebugSupportBinding binding = activity.binding;
                Intrinsics.checkNotNull(binding);
                // checkNotNull above throws if the binding is null; the checkbox state is passed
                // on as the second argument to OnboardingPrefs.start.
                boolean checked = ((CheckBox) binding.onboardingCheckBox).isChecked();
                onboarding.getClass();
                OnboardingPrefs.start(activity, checked);
                return;
            }
            case 5: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The toast is requested first, and the exception thrown next is not caught in
                // this class, so it propagates out of onClick.
                UiUtils.showToastMessage(activity, "Force Crash now");
                throw new RuntimeException("Test Crash");
            }
            case 6: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Clears every key in this file, wiping all stored test purchases at once.
                activity.getSharedPreferences("TestBillingClient", 0).edit().clear().apply();
                UiUtils.showToastMessage(activity, "All Test Purchases cleared");
                return;
            }
            case 7: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int state = GotItDialogs.state;
                // Two preference files are cleared in sequence: the got-it display file and the
                // new-feature dialog file.
                activity.getSharedPreferences("GotItDisplay", 0).edit().clear().apply();
                AppVersionInfo.Companion.getClass();
                activity.getSharedPreferences("NewFeatureDialog", 0).edit().clear().apply();
                UiUtils.showToastMessage(activity, "GotIt Preferences cleared");
                return;
            }
            case 8: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Resets the rating file and triggers the blog notifier. It then removes only the
                // named keys from the two card files rather than clearing them, so any other keys
                // in those files remain.
                activity.getSharedPreferences("apprater", 0).edit().clear().apply();
                BlogConfig.shared.getClass();
                BlogNotifier.trigger(activity);
                PermissionsExplainedCard.Companion.getClass();
                activity.getSharedPreferences("PermissionsExplainedCard", 0).edit().remove("removed")
                        .remove("noDismissals").apply();
                UsageInfoCard.Companion.getClass();
                activity.getSharedPreferences("UsageInfoCard", 0).edit().remove("removed").apply();
                UiUtils.showToastMessage(activity, "AppRater and Info Cards cleared");
                return;
            }
            case 9: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SharedPreferences sharedPreferences = activity.getSharedPreferences("apprater", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                long currentTimeMillis = System.currentTimeMillis();
                // The branch taken depends on whether a purchase is cached, and each branch writes
                // the current time into the next-rating key it uses.
                if (SkuExpiryCache.purchased) {
                    // first purchase two days ago
                    editor.putLong("appFirstPurchaseDateTime", currentTimeMillis - 172800000);
                    editor.putLong("rateNextDateTimePurchase", currentTimeMillis);
                } else {
                    // Copies the stored rateLauchCount into appLauchCount, using 0 when
                    // rateLauchCount was never written.
                    editor.putLong("appLauchCount", sharedPreferences.getLong("rateLauchCount", 0L));
                    editor.putLong("rateNextDateTime", currentTimeMillis);
                }
                // Both branches commit through this single apply call, so their two writes land
                // together.
                editor.apply();
                UiUtils.showToastMessage(activity, "AppRater triggered");
                return;
            }
            case 10: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                RatingDialog.Companion.getClass();
                // Clears the ptr file without a toast, so this action gives no on-screen
                // confirmation.
                activity.getSharedPreferences("ptr", 0).edit().clear().apply();
                return;
            }
            case 11: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TermsCompanion terms = TermsActivity.Companion;
                DebugSupportBinding binding = activity.binding;
                Intrinsics.checkNotNull(binding);
                boolean checked = binding.termsCheckBox.isChecked();
                terms.getClass();
                // Writes into the default preferences file, whose name PreferenceManager derives
                // from this activity, storing the terms checkbox state under a fixed key.
                SharedPreferences.Editor editor = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0).edit();
                editor.putBoolean("dsie283lsfsf", checked);
                editor.apply();
                return;
            }
            case 12: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                NotificationStore.Companion.getClass();
                if (NotificationStore.current != null) {
                    DebugSupportBinding binding = activity.binding;
                    Intrinsics.checkNotNull(binding);
                    ((CheckBox) binding.notificationCheckBox).isChecked();
                }
                return;
            }
            case 13: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BlogConfig.shared.getClass();
                // Only triggers the notifier; unlike action 8, no preferences are cleared.
                BlogNotifier.trigger(activity);
                UiUtils.showToastMessage(activity, "Called");
                return;
            }
            case 14: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                DebugSupportBinding binding = activity.binding;
                Intrinsics.checkNotNull(binding);
                // When checked, a debug dialog with a fixed title and key is set on the shared
                // blog config; when unchecked, it is cleared.
                if (((CheckBox) binding.debugDialogCheckBox).isChecked()) {
                    BlogConfig.shared.setDebugDialog("Debug dialogTitle", "debugKey");
                } else {
                    BlogConfig.shared.clearDebugDialog();
                }
                return;
            }
            case 15: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BlogPostCard.Companion.getClass();
                activity.getSharedPreferences("BlogPostCard", 0).edit().clear().apply();
                // blogPostCardManager must already be initialised. Otherwise an
                // UninitializedPropertyAccessException is thrown after the BlogPostCard file has
                // already been cleared.
                CardManager cardManager = activity.blogPostCardManager;
                if (cardManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("blogPostCardManager");
                    throw null;
                }
                // When CardManager is disabled, only the preferences are cleared, and no cache
                // flush or refresh happens.
                if (CardManager.enabled) {
                    CardManager.Companion.getClass();
                    // Both the card cache and the post disk cache must be initialised before
                    // flushing; either one missing throws before anything is flushed.
                    if (CardManager.cache == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cache");
                        throw null;
                    }
                    DiskCacheWrapper diskCache = BlogPostCache.diskCache;
                    if (diskCache == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("diskCache");
                        throw null;
                    }
                    // runBlocking holds the clicking thread until FlushCacheAction completes, so
                    // refresh is called only after the disk cache flush has finished.
                    CoroutineBuilders.runBlocking(DefaultDispatchers.context, new FlushCacheAction(diskCache, null));
                    cardManager.refresh();
                }
                return;
            }
            // Reached by any actionId outside 0 to 15.
            default: {
                int requestCode = DebugSupportActivity.debugRequestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FlashStore.Companion.getClass();
                SharedPreferences sharedPreferences = activity.getSharedPreferences("flashes", 0);
                // Each step of the clear chain is null-checked. If any step returns null the write
                // is skipped, yet the toast below is still shown.
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    if (edit != null) {
                        SharedPreferences.Editor cleared = edit.clear();
                        if (cleared != null) {
                            cleared.apply();
                        }
                    }
                }
                UiUtils.showToastMessage(activity, "All Flashes cleared");
                return;
            }
        }
    }
}
