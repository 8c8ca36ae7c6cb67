package appsetup;

import android.app.Application;

import app.core3.AppEnvironment;
import app.icons.IconLoader;
import billing.ProductSku;
import purchase.ProductCatalog;

/**
 * The app's environment: its name, the theme its screens apply (pendingCount, a style resource)
 * and the five products it sells.
 */
public final class AppPreferences extends AppEnvironment {
    public static final AppPreferencesCompanion Companion = new AppPreferencesCompanion();

    /** The theme (style resource) that every screen sets before its views are created. */
    public int pendingCount;

    private IconLoader iconLoader;

    public AppPreferences(Application app, String appName) {
        super(app, appName);
    }

    @Override
    public synchronized IconLoader getIconLoader() {
        if (iconLoader == null) {
            iconLoader = new IconLoader(appContext);
        }
        return iconLoader;
    }

    @Override
    public ProductSku firstSku() {
        return ProductCatalog.noAds;
    }

    @Override
    public ProductSku secondSku() {
        return ProductCatalog.highPrecision;
    }

    @Override
    public ProductSku thirdSku() {
        return ProductCatalog.filterStack;
    }

    @Override
    public ProductSku fourthSku() {
        return ProductCatalog.trackingPro;
    }

    @Override
    public ProductSku fifthSku() {
        return ProductCatalog.flashPro;
    }

    /** This build is the free version; paid features are unlocked by purchases. */
    @Override
    public boolean isFullVersion() {
        return false;
    }
}
