package component;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.component.util.AppComponentsHelper;
import logging.Logger2;

/**
 * Start-up check for an app that was installed without the splits its manifest requires
 * (meta-data "com.android.vending.splits.required"). When splits are missing, the app's own
 * providers, receivers and services are disabled, its tasks are closed and the process ends, so
 * that start-up goes no further. When nothing is missing, components that an earlier run disabled
 * are enabled again.
 */
public final class ApertureDefault {

    private static final String SPLITS_REQUIRED = "com.android.vending.splits.required";

    private final Context context;
    private final Runtime runtime;
    private final AppComponentsHelper componentsHelper;
    /** Caches whether required splits are missing (a Boolean), shared by every check. */
    private final AtomicReference<Object> missingSplits;

    public ApertureDefault(Context context, Runtime runtime, AppComponentsHelper componentsHelper,
            AtomicReference<Object> missingSplits) {
        this.context = context;
        this.runtime = runtime;
        this.componentsHelper = componentsHelper;
        this.missingSplits = missingSplits;
    }

    /** Returns true when required splits are missing and start-up must stop. */
    public boolean check() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        List<ComponentInfo> components = componentsHelper.getOwnComponents();
        if (!isMissingRequiredSplits()) {
            if (allDisabled(components)) {
                componentsHelper.setComponentsEnabled(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, components);
            }
            return false;
        }
        Logger2.error("Required splits are missing, the app can't start", null);
        componentsHelper.setComponentsEnabled(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, components);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
        runtime.exit(0);
        return true;
    }

    private boolean allDisabled(List<ComponentInfo> components) {
        if (components.isEmpty()) {
            return false;
        }
        PackageManager packageManager = componentsHelper.packageManager;
        for (ComponentInfo component : components) {
            int state = packageManager.getComponentEnabledSetting(
                    new android.content.ComponentName(component.packageName, component.name));
            if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                return false;
            }
        }
        return true;
    }

    private boolean isMissingRequiredSplits() {
        synchronized (missingSplits) {
            Object cached = missingSplits.get();
            if (cached == null) {
                cached = computeMissing();
                missingSplits.set(cached);
            }
            return (Boolean) cached;
        }
    }

    /** Splits are missing when the manifest requires them and none is installed. */
    private boolean computeMissing() {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("App '" + context.getPackageName() + "' is not found in the PackageManager", e);
            return false;
        }
        Bundle metaData = info.metaData;
        if (metaData == null || !metaData.getBoolean(SPLITS_REQUIRED)) {
            return false;
        }
        String[] splits = info.splitNames;
        return splits == null || splits.length == 0;
    }
}
