package appsetup;

import android.app.Application;

/**
 * Holds the app's one {@link AppComponent}, made from the running application on first use.
 */
public final class AppComponentProvider {
    private static Application application;
    private static AppComponent appComponent;

    private AppComponentProvider() {
    }

    /** Called by the application once it has started. */
    public static synchronized void setApplication(Application app) {
        application = app;
    }

    public static synchronized void ensureInitialized() {
        if (appComponent == null) {
            if (application == null) {
                throw new IllegalStateException("The application has not started");
            }
            appComponent = new AppComponent(application);
        }
    }

    public static synchronized AppComponent getAppComponent() {
        ensureInitialized();
        return appComponent;
    }

    public static AppComponent get() {
        return getAppComponent();
    }
}
