/*
 * Turns each DownloadStatus update into changes to an optional status text and progress bar on the
 * ad activity, plus analytics events. The ordinal of the load status picks the branch: 0 and 1
 * show the message, launch ViewHideCoroutine with 1000, call initAds and send an event. 2 only
 * shows the message, and 3 shows percentage progress. 4 launches ViewHideCoroutine with 0 and
 * starts a user confirmation for the install state. Both views may be null, and every access to
 * them is guarded.
 */
package app.ads.ui;

import android.app.Application;
import android.content.IntentSender;
import android.content.res.Resources;
import android.widget.TextView;

import app.ads.AdsFeature;
import app.dynamicmodule.DownloadStatus;
import app.util.InstallState;

import kotlin.jvm.internal.Lambda;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.drarozo.android.fw.ad.AdSupportFragmentActivity;
import com.drarozo.fotoapp.R;

import kotlin.jvm.internal.Intrinsics;

import util.ArrayUtils;

import kotlin.jvm.functions.Function1;

import logging.Logger2;

import scopes.DateUtils2;

import app.work.UrlBuilder;

import tasks.InviteState;

import kotlin.Unit;

public final class DynModuleLoadHandler extends Lambda implements Function1 {
    public final AdSupportFragmentActivity activity;
    public final LinearProgressIndicator progressBar;
    public final TextView statusView;

    public DynModuleLoadHandler(TextView textView, LinearProgressIndicator linearProgressIndicator, AdSupportFragmentActivity adSupportFragmentActivity) {
        super(1);
        this.statusView = textView;
        this.progressBar = linearProgressIndicator;
        this.activity = adSupportFragmentActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        String string;
        DownloadStatus downloadStatus = (DownloadStatus) obj;
        TextView textView = this.statusView;
        if (textView != null) {
            // The text is made visible first for every status, including those that then launch
            // ViewHideCoroutine for it.
            textView.setVisibility(0);
        }
        int ordinal = ArrayUtils.ordinal(downloadStatus.loadStatus);
        String message = downloadStatus.statusMessage;
        TextView messageView = textView;
        LinearProgressIndicator linearProgressIndicator = this.progressBar;
        if (ordinal != 0) {
            if (ordinal == 1) {
                if (linearProgressIndicator != null) {
                    linearProgressIndicator.setVisibility(8);
                }
                if (messageView != null) {
                    messageView.setText(message);
                }
                AdSupportFragmentActivity activity = this.activity;
                AdSupportCompanion companion = AdSupportFragmentActivity.Companion;
                activity.getClass();
                InviteState.launch(DateUtils2.getLifecycleScope(activity), activity.adsState, new ViewHideCoroutine(1000L, messageView, null), 2);
                activity.initAds();
                // Branches 0 and 1 run the same steps; only the event action sent here differs.
                activity.getTracker().send(new HitBuilders.EventBuilder().setCategory(activity.getString(R.string.event_cat_advertisement)).setAction(activity.getString(R.string.event_action_load_dyn_library_failed)).setLabel(activity.getString(R.string.event_label_ads)).build());
                return Unit.INSTANCE;
            }
            // Branch 2 leaves the message in place with no coroutine launched, no initAds call and
            // no event.
            if (ordinal == 2) {
                if (linearProgressIndicator != null) {
                    linearProgressIndicator.setVisibility(8);
                }
                if (messageView != null) {
                    messageView.setText(message);
                }
            } else if (ordinal != 3) {
                // Any ordinal above 4 skips every branch, so only the visibility change above
                // takes effect.
                if (ordinal == 4) {
                    if (linearProgressIndicator != null) {
                        linearProgressIndicator.setVisibility(8);
                    }
                    AdSupportFragmentActivity activity = this.activity;
                    AdSupportCompanion companion = AdSupportFragmentActivity.Companion;
                    activity.getClass();
                    InviteState.launch(DateUtils2.getLifecycleScope(activity), activity.adsState, new ViewHideCoroutine(0L, messageView, null), 2);
                    AdModelFactory factory = AdModelLoaderHolder.Companion;
                    Application application = activity.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application, "application");
                    AdSettings adsEnvironment = activity.adsEnvironment;
                    // adsEnvironment must be set before a status with ordinal 4 arrives; otherwise
                    // the uninitialized-property exception is thrown, and the following throw is
                    // never reached.
                    if (adsEnvironment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adsEnvironment");
                        throw null;
                    }
                    factory.getClass();
                    // A null model means loading failed and was already logged; confirmation is
                    // then skipped, but the event below is still sent.
                    AdsFeature adsFeature = AdModelFactory.loadAdModel(activity, application, adsEnvironment);
                    if (adsFeature != null) {
                        try {
                            // Lets the catch below compile; the confirmation call does not declare the exception.
                            if (false) {
                                throw (IntentSender.SendIntentException) null;
                            }
                            InstallState installState = downloadStatus.installState;
                            // Without an install state there is nothing to confirm, so no
                            // confirmation is started.
                            if (installState != null) {
                                adsFeature.installer.startConfirmation(installState, activity);
                            }
                        } catch (IntentSender.SendIntentException e) {
                            if (Logger2.level() > 0) {
                                Logger2.debug(UrlBuilder.concat("Dyn Module ", adsFeature.moduleName,
                                        " install, user confirmation activity start failed"), e);
                            }
                        }
                    }
                    // This event is sent whether or not a model was obtained or a confirmation was
                    // started.
                    activity.getTracker().send(new HitBuilders.EventBuilder().setCategory(activity.getString(R.string.event_cat_advertisement)).setAction(activity.getString(R.string.event_action_load_dyn_library_user_confirmation)).setLabel(activity.getString(R.string.event_label_ads)).build());
                }
            } else {
                if (linearProgressIndicator != null) {
                    linearProgressIndicator.setVisibility(0);
                }
                long scale = 100;
                // The percentage is computed in long before dividing, so byte counts above int
                // range still work: 250 of 1000 bytes gives 25. totalBytesToDownload must be
                // non-zero, because long division by zero throws ArithmeticException.
                int progress = (int) ((scale * downloadStatus.bytesDownloaded) / downloadStatus.totalBytesToDownload);
                if (linearProgressIndicator != null) {
                    linearProgressIndicator.setProgressCompat(progress, true);
                }
                if (messageView != null) {
                    Resources resources = messageView.getResources();
                    // Formats the message with the percentage; if the resources or the formatted
                    // string are null, the raw message is shown.
                    if (resources != null && (string = resources.getString(R.string.msg_dyn_module_load_progress, message, Integer.valueOf(progress))) != null) {
                        message = string;
                    }
                    messageView.setText(message);
                }
            }
        } else {
            if (linearProgressIndicator != null) {
                linearProgressIndicator.setVisibility(8);
            }
            if (messageView != null) {
                messageView.setText(message);
            }
            AdSupportFragmentActivity activity = this.activity;
            AdSupportCompanion companion = AdSupportFragmentActivity.Companion;
            activity.getClass();
            InviteState.launch(DateUtils2.getLifecycleScope(activity), activity.adsState, new ViewHideCoroutine(1000L, messageView, null), 2);
            activity.initAds();
            // The installed action here is the only step that differs from branch 1.
            activity.getTracker().send(new HitBuilders.EventBuilder().setCategory(activity.getString(R.string.event_cat_advertisement)).setAction(activity.getString(R.string.event_action_load_dyn_library_installed)).setLabel(activity.getString(R.string.event_label_ads)).build());
        }
        return Unit.INSTANCE;
    }
}
