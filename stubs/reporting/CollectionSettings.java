// Stand-in for Firebase Crashlytics' data collection settings (Firebase is not served here):
// the collection switch, stored in the app's preferences, with a task completed once collection
// is allowed.
package reporting;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;

import platform.AppHandle;

public final class CollectionSettings {
    public final Object app;
    public final Object preferences;
    public final Object lock = new Object();
    public Object enabledTask = new TaskCompletionSource<Void>();
    public boolean taskResolved;
    public boolean fromManifest;
    public Boolean enabled;

    public CollectionSettings(AppHandle app) {
        this.app = app;
        SharedPreferences prefs = app.context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        this.preferences = prefs;
        if (prefs.contains("firebase_crashlytics_collection_enabled")) {
            enabled = prefs.getBoolean("firebase_crashlytics_collection_enabled", true);
        } else {
            fromManifest = true;
            enabled = readEnabled(app.context);
        }
    }

    /** The manifest's switch; collection is on when it is absent. */
    public Boolean readEnabled(Context context) {
        try {
            android.os.Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.containsKey("firebase_crashlytics_collection_enabled")) {
                return metaData.getBoolean("firebase_crashlytics_collection_enabled");
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    public synchronized boolean isEnabled() {
        return enabled == null || enabled;
    }
}
