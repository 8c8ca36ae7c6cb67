package app.core3;

import android.app.Application;
import android.content.Context;

import app.icons.IconLoader;
import app.perf.logging.DeviceUtils;
import android.app.Activity;
import billing.BillingManagerImpl;
import billing.ProductSku;
import com.drarozo.fotoapp.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Subclasses supply the icon loader, five product SKUs and the full-version check.
 */
public abstract class AppEnvironment {
    public static final AppEnvironmentHolder Companion = new AppEnvironmentHolder();
    public static AppEnvironment instance;
    public static final Object instanceLock = new Object();

    public final Context appContext;
    public final DeviceUtils settings;
    public final int iconResId;
    public final String appName;

    /** Whether screens with ads show the info button next to the ad (see showF1Info). */
    public boolean isF1Enabled;

    public AppEnvironment(Application app, String appName) {
        this.appName = appName;
        this.iconResId = R.drawable.ic_launcher;

        // The application context is kept rather than the Application, giving one context for the
        // whole process.
        Context context = app.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "context.applicationContext");
        this.appContext = context;

        this.settings = new DeviceUtils();

        // instance is set before any subclass constructor body runs, and each new construction
        // replaces it.
        instance = this;
    }

    public abstract IconLoader getIconLoader();

    public abstract ProductSku firstSku();

    public abstract ProductSku secondSku();

    public abstract ProductSku thirdSku();

    public abstract ProductSku fourthSku();

    public abstract ProductSku fifthSku();

    public abstract boolean isFullVersion();

    /** Ads show unless this is the full version or the ad-free product (firstSku) is owned. */
    public boolean isAdEnabled() {
        return !isFullVersion() && !BillingManagerImpl.purchaseManager.isPurchased(firstSku());
    }

    /** Shows the info behind the button next to the ad; only reached when isF1Enabled is set. */
    public void showF1Info(Activity activity) {
    }
}
