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

    public AppEnvironment getAppEnvironment() {
        return appEnvironmentProvider.get();
    }

    public AdSettings getAdSettings() {
        return adSettingsProvider.get();
    }

    public AppInitializer getAppInitializer() {
        return appInitializerProvider.get();
    }

    /**
     * Fills the target's fields marked {@link javax.inject.Inject}, in its class and its
     * superclasses, with this component's object of the field's type.
     */
    public void inject(Object target) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(javax.inject.Inject.class)) {
                    continue;
                }
                Provider<?> provider = providerFor(field.getType());
                if (provider == null) {
                    throw new IllegalStateException("Nothing to inject into " + field);
                }
                field.setAccessible(true);
                try {
                    field.set(target, provider.get());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private Provider<?> providerFor(Class<?> type) {
        if (type.isAssignableFrom(AppInitializer.class)) return appInitializerProvider;
        if (type.isAssignableFrom(AdSettings.class)) return adSettingsProvider;
        if (type.isAssignableFrom(CardManager.class)) return cardManagerProvider;
        if (AppEnvironment.class.isAssignableFrom(type)) return appEnvironmentProvider;
        return null;
    }

    /** The source of the help screens' links. */
    public final Provider<app.help3.HelpLinkSource> helpContentSourceProvider = () -> new app.help3.HelpLinkSource() { };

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
