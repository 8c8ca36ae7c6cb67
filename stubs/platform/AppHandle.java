// Stand-in for the Firebase app handle that Crashlytics' data collection settings hold
// (Firebase is not served here).
package platform;

import android.content.Context;

public final class AppHandle {
    public final Context context;
    private boolean deleted;

    public AppHandle(Context context) {
        this.context = context;
    }

    public void checkAlive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
