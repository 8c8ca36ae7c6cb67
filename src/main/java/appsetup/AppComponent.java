package appsetup;

import android.app.Application;

import javax.inject.Provider;

import app.ads.ui.AdSettings;
import app.blog.AppInitializer;
import app.blog.CardManager;
import app.core3.AppEnvironment;
import com.drarozo.fotoapp.R;

/**
 * The app's dependency component: one instance of each shared object, made on first use.
 */
public final class AppComponent {
    public final Provider<AppEnvironment> appEnvironmentProvider;
    public final Provider<AppEnvironment> environmentProvider;
    public final Provider<AdSettings> adSettingsProvider;
    public final Provider<CardManager> cardManagerProvider;
    public final Provider<AppInitializer> appInitializerProvider;
    public final Provider<AppInitializer> startupInitProvider;

    public AppComponent(final Application application) {
        appEnvironmentProvider = new Single<>(() -> {
            AppPreferences preferences = new AppPreferences(application, application.getString(R.string.app_name));
            preferences.pendingCount = R.style.Theme_DrarozoC1;
            return preferences;
        });
        environmentProvider = appEnvironmentProvider;
        adSettingsProvider = new Single<>(() ->
                new AdSettings(application.getResources().getStringArray(R.array.core_ads_keywords)));
        cardManagerProvider = new Single<>(() -> new CardManager(application));
        appInitializerProvider = new Single<>(() -> new AppInitializer(appEnvironmentProvider.get()));
        startupInitProvider = appInitializerProvider;
    }

    /** The app's environment (what {@link #appEnvironmentProvider} gives). */
    public AppEnvironment appEnvironment() {
        return appEnvironmentProvider.get();
    }

    /** The ad settings (what {@link #adSettingsProvider} gives). */
    public AdSettings adsEnvironment() {
        return adSettingsProvider.get();
    }

    /** Makes its value once, on the first get, and returns that value ever after. */
    private static final class Single<T> implements Provider<T> {
        private Provider<T> factory;
        private T value;

        Single(Provider<T> factory) {
            this.factory = factory;
        }

        @Override
        public synchronized T get() {
            if (factory != null) {
                value = factory.get();
                factory = null;
            }
            return value;
        }
    }
}
