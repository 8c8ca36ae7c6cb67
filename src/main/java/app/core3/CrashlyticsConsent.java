/*
 * Turns Crashlytics data collection on for this install. While holding the tracker's
 * CollectionSettings it marks the value as not coming from the manifest, stores true in memory and
 * in shared preferences, and then, under a second lock, completes the pending enabled task once so
 * that anything waiting on it can continue.
 */
package app.core3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.internal.Intrinsics;
import crash.AnalyticsClient;
import platform.AppHandle;
import reporting.CollectionSettings;
import reporting.EventTracker;

/**
 * Controls per-install Crashlytics consent.
 */
public final class CrashlyticsConsent {

    public static void enableCrashlytics(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Explicitly opt-in to Crashlytics collection for this install
        EventTracker crashTracker = AnalyticsClient.getInstance().tracker;
        Boolean enabled = Boolean.TRUE;
        CollectionSettings settings = crashTracker.collectionSettings;
        // The whole update runs while holding the settings object, so two calls to this method
        // cannot interleave their flag, preference and task changes.
        synchronized (settings) {
            if (enabled != null) {
                settings.fromManifest = false;
            }
            Boolean resolved;
            if (enabled != null) {
                resolved = enabled;
            } else {
                AppHandle app = (AppHandle) settings.app;
                app.checkAlive();
                resolved = settings.readEnabled(app.context);
            }
            settings.enabled = resolved;
            // Persist the explicit choice, or drop it when no value is given
            SharedPreferences.Editor editor = ((SharedPreferences) settings.preferences).edit();
            if (enabled != null) {
                // The stored key keeps the choice across restarts; apply queues the write to disk
                // and returns without waiting for it.
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            editor.apply();
            // Resolve the pending task when collection is on, reset it when off
            synchronized (settings.lock) {
                // taskResolved ensures that each TaskCompletionSource gets its result at most
                // once; when collection is off, a resolved source is replaced with a fresh
                // unresolved one so that later waiters block again.
                if (settings.isEnabled()) {
                    if (!settings.taskResolved) {
                        ((TaskCompletionSource) settings.enabledTask).trySetResult(null);
                        settings.taskResolved = true;
                    }
                } else if (settings.taskResolved) {
                    settings.enabledTask = new TaskCompletionSource<>();
                    settings.taskResolved = false;
                }
            }
        }
    }
}
