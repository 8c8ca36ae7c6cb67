package app.component.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger2;

/**
 * Lists and toggles the components declared by the app's own package through the given
 * PackageManager.
 */
public final class AppComponentsHelper {

    public static final Logger2 logger =
            new Logger2("MissingSplitsAppComponentsHelper", 2);
    public final Context context;
    public final PackageManager packageManager;

    public AppComponentsHelper(PackageManager packageManager, Context context) {
        this.context = context;
        this.packageManager = packageManager;
    }

    /**
     * Returns the providers, receivers and services of the current application package, including
     * disabled ones, or an empty list if the package can't be resolved.
     */
    public final List<ComponentInfo> getOwnComponents() {
        try {
            final List<ComponentInfo> components = new ArrayList<>();
            // GET_DISABLED_COMPONENTS makes components that are currently disabled appear too, so
            // a list taken here can later be re-enabled.
            final PackageInfo packageInfo =
                    packageManager.getPackageInfo(
                            context.getPackageName(),
                            PackageManager.GET_SERVICES
                                    | PackageManager.GET_PROVIDERS
                                    | PackageManager.GET_RECEIVERS
                                    | PackageManager.GET_DISABLED_COMPONENTS);
            // Each component array is null when the package declares none of that kind, so every
            // one is checked before copying. The result keeps the order providers, receivers,
            // services.
            final ProviderInfo[] providerInfos = packageInfo.providers;
            if (providerInfos != null) {
                Collections.addAll(components, providerInfos);
            }
            final ActivityInfo[] receiverInfos = packageInfo.receivers;
            if (receiverInfos != null) {
                Collections.addAll(components, receiverInfos);
            }
            final ServiceInfo[] serviceInfos = packageInfo.services;
            if (serviceInfos != null) {
                Collections.addAll(components, serviceInfos);
            }
            return components;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a failed package lookup is caught here; any other exception reaches the caller.
            logger.error("Failed to resolve own package : %s", e);
            return Collections.emptyList();
        }
    }

    /**
     * Applies a new enabled state to a bunch of {@link ComponentInfo} in the package manager.
     *
     * @param newState The enabled state to apply.
     * @param components The list of components that new state should be applied to.
     */
    public final void setComponentsEnabled(int newState, List<ComponentInfo> components) {
        // An empty list makes no package manager calls at all.
        for (ComponentInfo component : components) {
            final ComponentName name = new ComponentName(component.packageName, component.name);
            // DONT_KILL_APP keeps the running process alive while its own components change state.
            packageManager.setComponentEnabledSetting(name, newState, PackageManager.DONT_KILL_APP);
        }
    }
}
