// Stand-in for the Crashlytics core that owns the data collection settings (Firebase is not
// served here). Recorded exceptions are only logged.
package reporting;

import android.util.Log;

public final class EventTracker {
    public final CollectionSettings collectionSettings;

    public EventTracker(CollectionSettings collectionSettings) {
        this.collectionSettings = collectionSettings;
    }

    public void logException(Throwable e) {
        if (collectionSettings.isEnabled()) {
            Log.w("Crashlytics", "non-fatal exception", e);
        }
    }

    /** A message for the crash log; it is only written to the system log. */
    public void log(String message) {
        if (collectionSettings.isEnabled()) {
            Log.i("Crashlytics", message);
        }
    }
}
