package app.track.db;

import android.animation.AnimatorSet;
import android.content.Context;
import kotlin.jvm.internal.Ref;
import com.drarozo.android.fw.notification.NotificationStatusActionView;
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;
import com.drarozo.android.fw.tracking.ui.map.MapFragment;
import com.drarozo.android.fw.ui.ToolbarFragmentActivity;
import app.tracks.TrackExporter;
import app.tracks.TrackShareHelper;
import app.document.DocumentFileFilter;
import java.io.File;
import java.util.Arrays;
import java.util.Date;
import logging.Logger2;
import com.google.android.gms.maps.GoogleMap;
import map.MapTask;
import app.notes.NotificationStore;
import kotlin.jvm.internal.Intrinsics;
import app.onboarding3.AnimatedOnboardingFragment;
import app.work.UrlBuilder;
import app.track.Track;
import app.track.TrackStatus;

/* Left out of the build: imports of the left-out parts; the imports in use stand above.
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;


import animation.AnimationConfig;

import com.drarozo.android.fw.notification.NotificationStatusActionView;
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;
import com.drarozo.android.fw.tracking.ui.map.MapFragment;
import com.drarozo.android.fw.ui.ToolbarFragmentActivity;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.linkhandler.IntentLauncher;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.Intents;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedRequestError;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import app.tracks.TrackExporter;
import app.tracks.TrackExporter2;

import app.document.DocumentFileFilter;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

import logging.Logger2;

import app.creators.MapHost;

import map.MapTask;

import app.notes.NotificationStore;

import kotlin.jvm.internal.Intrinsics;

import app.onboarding3.AnimatedOnboardingFragment;

import app.work.UrlBuilder;

import app.track.Track;
import app.track.TrackStatus;
*/

/**
 * One Runnable shared by many callbacks. i chooses the case and the types that first and second
 * are cast to, so a mismatch throws ClassCastException.
 */
public final class UiCallbackTask implements Runnable {

    public final Object second;

    public final Object first;

    public final int i;

    public UiCallbackTask(int i2, Object first, Object second2) {
        this.i = i2;
        this.first = first;
        this.second = second2;
    }

    @Override
    public final void run() {
        int i_ = this.i;
        int i2 = 0;
        Object second2 = this.second;
        Object first2 = this.first;
        switch (i_) {
            case 0:
                TrackStatus trackStatus = (TrackStatus) first2;
                Track[] trackArr = (Track[]) second2;
                Intrinsics.checkNotNullParameter(trackStatus, "$status");
                Intrinsics.checkNotNullParameter(trackArr, "$tracks");
                // Arrays.copyOf copies references only, so the new updated stamps land on the
                // caller's Track objects.
                Track[] tracks = Arrays.copyOf(trackArr, trackArr.length);
                Intrinsics.checkNotNullParameter(tracks, "tracks");
                for (Track track : tracks) {
                    track.getClass();
                    // Each track gets its own Date taken at loop time. TrackStatusUpdater has
                    // already set the status before scheduling this.
                    track.updated = new Date();
                }
                TrackingDatabase.Companion.getClass();
                TrackingDatabase db = TrackingDatabaseAccess.getDatabase();
                TrackRecord trackRecord = db.getLocationDao();
                Track[] _tmpArray = Arrays.copyOf(tracks, tracks.length);
                int updatedCount = ((TrackRecordImpl) trackRecord).k(_tmpArray);
                // The list is built even when logging is off. Every entry ends with a comma, e.g.
                // "t1,t2,".
                String str = "";
                for (Track track2 : tracks) {
                    StringBuilder t = new StringBuilder();
                    t.append(str);
                    t.append(track2);
                    t.append(",");
                    str = t.toString();
                }
                if (Logger2.level() > 0) {
                    StringBuilder sb0 = new StringBuilder("Updated Track(");
                    sb0.append(updatedCount);
                    sb0.append(") to status ");
                    sb0.append(trackStatus);
                    sb0.append(": ");
                    sb0.append(str);
                    String string = sb0.toString();
                    Logger2.debug(string, null);
                }
                return;
            case 1:
                MapFragment mapFragment2 = (MapFragment) first2;
                MapTask mapTask2 = (MapTask) second2;
                Intrinsics.checkNotNullParameter(mapFragment2, "this$0");
                Intrinsics.checkNotNullParameter(mapTask2, "this$1");
                int i_2 = Logger2.level();
                String str2 = mapTask2.tag;
                if (0 < i_2) {
                    Logger2.debug(UrlBuilder.concat("Handler.run: Handler run in foreground (", str2, ")"), null);
                }
                GoogleMap map = mapFragment2.mapHolder.getMap(null);
                // Without a map the task is dropped with a warning and is not run later.
                if (map != null) {
                    mapTask2.runOnMap(map);
                } else if (Logger2.level() > 0) {
                    Logger2.warn(UrlBuilder.concat("Handler.run: Map is null!! Execution ignored (", str2, ")"), null);
                }
                return;
            case 2:
                TrackShareHelper trackExporter2 = (TrackShareHelper) first2;
                Context context = (Context) second2;
                TrackExporter companion = TrackShareHelper.Companion;
                Intrinsics.checkNotNullParameter(trackExporter2, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                TrackExporter svc = TrackShareHelper.Companion;
                svc.getClass();
                File exportDir = TrackExporter.exportDirOf(context);
                if (exportDir.isDirectory()) {
                    // files older than the exporter's maximum age are removed
                    long cutoff = System.currentTimeMillis() - trackExporter2.maxAgeMillis;
                    DocumentFileFilter fileFilter = new DocumentFileFilter(trackExporter2);
                    File[] files = exportDir.listFiles(fileFilter);
                    // listFiles returns null on an I/O error, in which case nothing is deleted.
                    if (files != null) {
                        int length = files.length;
                        while (i2 < length) {
                            File file = files[i2];
                            long lastModified = file.lastModified();
                            // lastModified returns 0 for a file it cannot read, which counts as
                            // older than any positive cutoff.
                            if (lastModified < cutoff) {
                                // A failed delete is not reported.
                                file.delete();
                            }
                            i2++;
                        }
                    }
                }
                return;
            case 3:
                ToolbarFragmentActivity activity = (ToolbarFragmentActivity) first2;
                NotificationStore store = (NotificationStore) second2;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                NotificationStatusActionView statusView = activity.notificationView;
                Intrinsics.checkNotNull(statusView);
                statusView.hasNewNotification = store.hasPending();
                statusView.updateIcon();
                return;
            case 4:
                AnimatedOnboardingFragment fragment = (AnimatedOnboardingFragment) first2;
                Ref.ObjectRef newAnimation = (Ref.ObjectRef) second2;
/* Left out of the build: an unused read of a library animation default.
                int d = AnimationConfig.defaultDuration;
*/
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(newAnimation, "$newAnimation");
                fragment.startAnimation((AnimatorSet) newAnimation.element);
                return;
/* Left out of the build: kinds 5 to 18 forwarded to Smaato SDK internals; the ad stand-in has none of them.
            case 5:
                // Cases 5 through 18 only forward first and second, in stored order, to static
                // methods of SDK classes.
                BannerViewModel.j((Consumer) first2, (BannerView) second2);
                return;
            case 6:
                AppBackgroundAwareHandler.a((AppBackgroundAwareHandler) first2, (Runnable) second2);
                return;
            case 7:
                IntentLauncher.a((IntentLauncher) first2, (Intent) second2);
                return;
            case 8:
                LinkHandler.c((LinkHandler) first2, (List) second2);
                return;
            case 9:
                SmaatoSdkRepository.d((SmaatoSdkRepository) first2, (Consumer) second2);
                return;
            case 10:
                SmaatoSdkRepository.i((Consumer) first2, (Throwable) second2);
                return;
            case 11:
                SmaatoSdkRepository.a((SmaatoSdkRepository) first2, (List) second2);
                return;
            case 12:
                Intents.a((Context) first2, (Intent) second2);
                return;
            case 13:
                AdQualityViolationReporter.a((AdQualityViolationReporter) first2, (String) second2);
                return;
            case 14:
                RewardedAdEventListenerNotifications.h((EventListener) first2, (RewardedRequestError) second2);
                return;
            case 15:
                RewardedAdEventListenerNotifications.d((RewardedAdEventListenerNotifications) first2, (Consumer) second2);
                return;
            case 16:
                VastBeaconTracker.a((VastBeaconTracker) first2, (Set) second2);
                return;
            case 17:
                VastErrorTracker.a((VastErrorTracker) first2, (String) second2);
                return;
            default:
                VastElementView.g((VastElementView) first2, (String) second2);
                return;
*/
        }
    }
}
