// Stand-in for FirebaseCrashlytics (Firebase is not served here): one instance for the running
// application, holding the crash tracker and its collection settings; nothing is sent anywhere.
package crash;

import android.app.Application;

import platform.AppHandle;
import reporting.CollectionSettings;
import reporting.EventTracker;

public final class AnalyticsClient {
    private static AnalyticsClient instance;
    public final EventTracker tracker;

    private AnalyticsClient(Application app) {
        tracker = new EventTracker(new CollectionSettings(new AppHandle(app)));
    }

    public static synchronized AnalyticsClient getInstance() {
        if (instance == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new AnalyticsClient(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No running application", e);
            }
        }
        return instance;
    }

    public void recordException(Throwable e) {
        tracker.logException(e);
    }
}
