/*
 * Runs a second stage of app setup as a coroutine body, in this order. It deletes matching files
 * from the tracking directory, subscribes the device to the app's Firebase messaging topic, and
 * starts the location tracking service with a cleanTracks request. It logs the start and finish
 * when logging is on. invoke builds a fresh instance and runs invokeSuspend to completion straight
 * away, so these steps never suspend.
 */
package app.blog;

import android.content.Context;

import appsetup.AppSettings;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.google.firebase.messaging.FirebaseMessaging;
import crash.AnalyticsClient;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import java.io.File;
import java.util.List;
import logging.Logger2;
import photo.TrackingIntents;
import shutter.ShutterUtils;
import app.tracking.TrackingSettings;

public final class CleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    /**
     * The arity 2 passed to the superclass matches the Function2 form, which takes a scope and a
     * continuation.
     */
    public CleanupCoroutine(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CleanupCoroutine(context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CleanupCoroutine coroutine =
                (CleanupCoroutine)
                        create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        Context appContext = context;
        if (Logger2.level() > 0) {
            Logger2.info("initialiseAll: launch setup2: started", null);
        }

        List files = ShutterUtils.entries;
        Intrinsics.checkNotNullParameter(appContext, "context");
        // Only files accepted by ShutterUtils.fileFilter are listed, so other contents of the
        // tracking directory are kept.
        File[] listings =
                new File(TrackingSettings.getTrackingDirectory(appContext))
                        .listFiles(ShutterUtils.fileFilter);
        // listFiles returns null when the directory is missing or cannot be read, and then nothing
        // is deleted.
        if (listings != null) {
            for (File file : listings) {
                file.delete();
            }
        }

        try {
            AppSettings.Companion.getClass();
            FirebaseMessaging.getInstance().subscribeToTopic(AppSettings.fcmTopic);
        } catch (Exception e) {
            if (Logger2.level() > 0) {
                Logger2.error("onRegister: can't subscribe to FCM topic", e);
            }
            AnalyticsClient.getInstance().tracker.logException(e);
        }

        FusedLocationTrackingService.Companion.getClass();
        // Runs after the deletion loop has finished, so the service is asked to clean tracks once
        // the matching files are gone.
        TrackingIntents.startService(appContext, "cleanTracks", null);

        if (Logger2.level() > 0) {
            Logger2.info("initialiseAll: launch setup2: finished", null);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
