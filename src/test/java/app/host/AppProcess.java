package app.host;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;


/** What Android does when the app's process starts and Robolectric leaves to the first use. */
public final class AppProcess {

    private AppProcess() {
    }

    /**
     * Creates the manifest's content providers (WorkManager's start-up among them), as Android does
     * at process start; Robolectric creates them only when first asked for.
     */
    public static Context start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The process's name, which Android gives it and WorkManager's in-process scheduler checks
        // (Robolectric leaves it empty, and WorkManager then takes this for another process).
        context.getApplicationInfo().processName = context.getPackageName();
        // The app shows an interstitial ad 3 to 15 minutes after start; in a test, only when it asks.
        app.ads2.SmaatoAdBase.nextShowTime = Long.MAX_VALUE;
        ProviderInfo[] providers = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            ContentProviderClient client =
                    context.getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]);
            if (client != null) {
                client.close();
            }
        }
        return context;
    }

    /**
     * Starts the process as for a user who accepted the terms and finished the onboarding, so that
     * the launcher shows its start screen rather than opening those first.
     */
    public static Context startReturningUser() throws Exception {
        Context context = start();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("calc.termsAccepted", true).commit();
        context.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .edit().putBoolean("onboarding", true).commit();
        return context;
    }
}
